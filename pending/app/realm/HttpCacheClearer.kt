package app.realm

import navigation.NavigationHost
import network.HttpClient
import rx.Completable

class HttpCacheClearer(private val okHttpClient: HttpClient) : NavigationHost {
    override fun navigator(): Completable =
        Completable.fromCallable {
            // When no cache is configured nothing is deleted, and the Completable still completes.
            okHttpClient.cache()?.delete()
        }
}
