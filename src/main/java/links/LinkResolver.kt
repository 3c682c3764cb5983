package links

import app.links.ImageSignatureUrlBuilder
import io.reactivex.rxjava3.core.Single

/**
 * Turns the link identifier a web view is started with into the URL it loads: an identifier that
 * is already a web address is taken as a URL template and expanded with the parameters; any other
 * identifier has no page here and fails with [UnresolvedUrlException].
 */
class LinkResolver {

    fun resolve(linkIdentifier: String, parameters: Map<String, Any>): Single<String> = Single.fromCallable {
        if (!linkIdentifier.startsWith("http://") && !linkIdentifier.startsWith("https://")) {
            throw UnresolvedUrlException(linkIdentifier)
        }
        ImageSignatureUrlBuilder.expand(linkIdentifier, parameters)
    }

    class UnresolvedUrlException(linkIdentifier: String) : Exception("no URL for link $linkIdentifier")
}
