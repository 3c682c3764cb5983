/*
 * Adds default headers to each outgoing OkHttp request. Content type and language are always
 * added. Accept and User-Agent are added only when the request lacks them. Cookie is added only
 * when the cookie use case returns non-empty text. The cookie lookup blocks the interceptor
 * thread, and a lookup error counts as no cookie.
 */
package v6

import app.realm.UserAgentProvider
import app.debugsettings.SafeguardCookieUseCase
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class DefaultHeaderInterceptor(private val safeguardCookieUseCase: SafeguardCookieUseCase) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The presence checks read the original request's headers. addHeader appends rather than
        // replaces, so existing Content-Type or Accept-Language values stay next to the added
        // ones.
        chain.request().run {
            return chain.proceed(
                newBuilder()
                    .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                    .addHeader("Accept-Language", "en;q = 1, de-AT;q = 0.9")
                    .addAcceptHeader(headers)
                    .addUserAgentHeader(headers)
                    .passThrough()
                    .addCookieHeader()
                    .build()
            )
        }
    }

    /**
     * takeIf yields null when Accept exists, and the elvis then returns the builder unchanged.
     */
    private fun Request.Builder.addAcceptHeader(headers: Headers) =
        this.takeIf { headers["Accept"] == null }?.addHeader("Accept", "application/json")
            ?: this

    private fun Request.Builder.passThrough() = this // Do nothing

    /**
     * blockingGet waits for the cookie. An empty string, including the one from onErrorReturn,
     * adds no header.
     */
    private fun Request.Builder.addCookieHeader(): Request.Builder =
        safeguardCookieUseCase.getCookie()
            .onErrorReturn { emptyCookieOnError() }
            .blockingGet()
            .let { cookieText ->
                if (cookieText.isNotEmpty()) {
                    return@addCookieHeader addHeader("Cookie", cookieText)
                } else {
                    return@addCookieHeader this
                }
            }

    private fun emptyCookieOnError() =
        ""

    private fun Request.Builder.addUserAgentHeader(headers: Headers) =
        this.takeIf { headers["User-Agent"] == null }?.addHeader("User-Agent", UserAgentProvider.userAgent())
            ?: this


    private companion object
}
