/*
 * Builds the collection details URL for a collection id. The home document is fetched and its
 * links are cast to collection links. The collectionDetails link is then expanded with the id as
 * the "code" parameter. The mapping runs in a private Function applied to the home Single, so it
 * happens only when a home document arrives.
 */
package app.home.recipe

import app.features.ConfigWriter
import com.evromex.android.foundation.data.home.collections.CollectionsHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import homerepository.HomeRepository
import app.links.ImageSignatureUrlBuilder

class CollectionDetailsRepository(
    private val homeRepository: HomeRepository,
) : ConfigWriter {

    override fun writeFlag(collectionId: String): Single<String> = homeRepository.getHome().map(CollectionUrlMapper(collectionId))

    private class CollectionUrlMapper(private val collectionId: String) : Function<ScsHomeDto<*>, String> {
        override fun apply(home: ScsHomeDto<*>): String {
            // If the home links are another type, this cast throws ClassCastException, which also
            // fails the returned Single.
            val links = home.links as CollectionsHomeLinksDto
            // A missing collectionDetails link throws, so the returned Single fails instead of
            // yielding a URL.
            return links.collectionDetails?.let {
                ImageSignatureUrlBuilder.buildUrl(
                    it,
                    mapOf("code" to collectionId),
                )
            } ?: throw RuntimeException("home document key not found")
        }
    }
}
