package app.deeplink

import io.reactivex.rxjava3.core.Single

/** Turns a link identifier ("service:relation") and its parameters into the URL that it names. */
interface AccountRepositoryBase {
    fun resolve(linkIdentifier: String, parameters: Map<String, Any>): Single<String>
}
