package app.sharing

import app.collections.usecase.CollectionFlowProvider
import io.reactivex.rxjava3.core.Single
import sharing.ShareLinkProvider
import usecase.LoadMarketUrlUseCase

/** The link that shares a collection: the share link provider's, for the collection, under the user's market URL. */
class CollectionSharingUriLoader(
    private val collectionFlowProvider: CollectionFlowProvider,
    private val loadMarketUrlUseCase: LoadMarketUrlUseCase,
    private val shareLinkProvider: ShareLinkProvider
) {
    fun loadUri(collectionId: String, listType: String): Single<String> =
        collectionFlowProvider.observeCollection(collectionId, listType)
            .firstOrError()
            .flatMap { collections ->
                loadMarketUrlUseCase.loadMarketUrl().flatMap { shareLinkProvider.createShareLink(it, collections.first()) }
            }
}
