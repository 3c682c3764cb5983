package app.cookie

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The debug settings' store: the safeguard cookie sent with each request, and the background sync interval flag. */
interface CookieStore {

    fun removeCookie(): Completable

    fun saveCookie(cookie: String): Completable

    fun getCookie(): Single<String>

    fun saveBackgroundSyncInterval(enabled: Boolean): Completable

    fun getBackgroundSyncInterval(): Single<Boolean>
}
