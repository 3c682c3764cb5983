package app.realm

import navigation.NavigationHost
import io.reactivex.rxjava3.core.Completable
import okhttp3.OkHttpClient

class HttpCacheClearer(private val okHttpClient: OkHttpClient) : NavigationHost {
    override fun navigator(): Completable =
        Completable.fromCallable {
            // Empties the cache and keeps it open for the next requests. When no cache is configured
            // nothing is cleared, and the Completable still completes.
            okHttpClient.cache?.evictAll()
        }
}
