package webview

import auth.AccountManagerRepository
import com.evromex.android.foundation.presentation.webview.Cookie
import io.reactivex.rxjava3.core.Maybe

/**
 * The cookies a page of [host] gets: the signed-in user's web session, when there is one, and the
 * user's tracking consent, which the pages read to switch their own tracking on or off.
 */
class WebRepository(private val accountManagerRepository: AccountManagerRepository) {

    fun getCookies(host: String?, trackingEnabled: Boolean): Maybe<List<Cookie>> {
        if (host.isNullOrEmpty()) return Maybe.empty()
        val url = "https://$host"
        return accountManagerRepository.webSession
            .onErrorReturnItem("")
            .map { session ->
                val cookies = ArrayList<Cookie>()
                if (session.isNotEmpty()) cookies.add(Cookie(url, "session=$session; path=/"))
                cookies.add(Cookie(url, "tracking_enabled=$trackingEnabled; path=/"))
                cookies.toList()
            }
            .toMaybe()
    }
}
