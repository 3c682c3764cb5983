package app.realm

import navigation.NavigationHost
import io.reactivex.rxjava3.core.Completable
import okhttp3.OkHttpClient

class HttpCacheClearer(private val okHttpClient: OkHttpClient) : NavigationHost {
    override fun navigator(): Completable =
        Completable.fromCallable {
            // When no cache is configured nothing is deleted, and the Completable still completes.
            okHttpClient.cache?.delete()
        }
}
