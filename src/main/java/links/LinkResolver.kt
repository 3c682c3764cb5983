package links

import app.links.ImageSignatureUrlBuilder
import app.repository.EnvironmentRepository
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * Turns the link identifier a web view is started with into the URL it loads: an identifier that
 * is already a web address is taken as a URL template and expanded with the parameters; an
 * identifier "service:relation" (such as "foundation-tutorials:main-page") is looked up in the home
 * documents: the root's relation "tmde2:service" names the service's home document, whose relation
 * "tmde2:relation" is the URL template. Any other identifier fails with [UnresolvedUrlException].
 */
class LinkResolver(private val environmentRepository: EnvironmentRepository, private val homeApi: HomeLinksApi) {

    fun resolve(linkIdentifier: String, parameters: Map<String, Any>): Single<String> {
        if (linkIdentifier.startsWith("http://") || linkIdentifier.startsWith("https://")) {
            return Single.fromCallable { ImageSignatureUrlBuilder.expand(linkIdentifier, parameters) }
        }
        val service = linkIdentifier.substringBefore(':', "")
        val relation = linkIdentifier.substringAfter(':', "")
        if (service.isEmpty() || relation.isEmpty()) return Single.error(UnresolvedUrlException(linkIdentifier))
        return Single.defer { homeApi.load(environmentRepository.getHomeDocumentUrl()) }
            .flatMap { root -> homeApi.load(root.href("tmde2:$service") ?: throw UnresolvedUrlException(linkIdentifier)) }
            .map { home -> ImageSignatureUrlBuilder.expand(home.href("tmde2:$relation") ?: throw UnresolvedUrlException(linkIdentifier), parameters) }
    }

    private fun Map<String, Any>.href(relation: String): String? =
        ((this["_links"] as? Map<*, *>)?.get(relation) as? Map<*, *>)?.get("href") as? String

    /** A home document read as plain JSON, for the links of any relation. */
    interface HomeLinksApi {
        @GET
        @Headers(value = ["Accept: application/hal+json"])
        fun load(@Url homeUrl: String): Single<Map<String, @JvmSuppressWildcards Any>>
    }

    class UnresolvedUrlException(linkIdentifier: String) : Exception("no URL for link $linkIdentifier")
}
