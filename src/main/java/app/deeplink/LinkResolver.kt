/*
 * Passes link identifiers and parameters unchanged to the wrapped resolver.
 */
package app.deeplink

class LinkResolver(private val urlResolver: AccountRepositoryBase) {

    fun resolve(linkIdentifier: String, parameters: Map<String, Any>) =
        urlResolver.resolve(linkIdentifier, parameters)
}
