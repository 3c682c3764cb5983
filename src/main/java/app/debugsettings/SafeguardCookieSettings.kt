package app.debugsettings

import app.cookie.CookieStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The safeguard cookie of the debug menu, which the default header interceptor sends with each request. */
class SafeguardCookieUseCase(private val cookieStore: CookieStore) {

    fun getCookie(): Single<String> = cookieStore.getCookie()

    /** The store is read on each call, so every read is a fresh one. */
    fun fetch(forceRefresh: Boolean): Single<String> = getCookie()
}

class SetSafeguardCookieUseCase(private val cookieStore: CookieStore) {

    fun set(cookie: String): Completable = cookieStore.saveCookie(cookie)
}

class ResetSafeguardCookieUseCase(private val cookieStore: CookieStore) {

    fun reset(): Completable = cookieStore.removeCookie()
}
