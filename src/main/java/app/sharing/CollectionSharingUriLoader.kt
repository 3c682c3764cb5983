package app.sharing

import android.net.Uri
import app.collections.usecase.CollectionFlowProvider
import app.recipes.RecipeCollection
import io.reactivex.rxjava3.core.Single

/** The link that shares a collection: its recipe ids and its title, under the app's market url. */
class CollectionSharingUriLoader(
    private val collectionFlowProvider: CollectionFlowProvider,
    private val marketUrl: String
) {
    fun loadUri(collectionId: String, listType: String): Single<String> =
        collectionFlowProvider.observeCollection(collectionId, listType)
            .firstOrError()
            .map { collections ->
                val collection: RecipeCollection = collections.first()
                Uri.parse(marketUrl).buildUpon()
                    .appendPath("shareCollection")
                    .appendQueryParameter("recipes", collection.joinToString(",") { it.id })
                    .appendQueryParameter("title", collection.title)
                    .build()
                    .toString()
            }
}
