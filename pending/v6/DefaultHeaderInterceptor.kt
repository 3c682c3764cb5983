package v6

import L5.UserAgentProvider
import c7.SafeguardCookieUseCase
import Tf.Headers
import Tf.Interceptor
import Tf.Request
import Tf.Response

class DefaultHeaderInterceptor(private val safeguardCookieUseCase: SafeguardCookieUseCase) : Interceptor {

    /**
     * Content-Type and Accept-Language are always overwritten. Accept and User-Agent are added
     * only when the incoming request has none of its own.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        chain.request().run {
            return chain.proceed(
                newBuilder()
                    .a("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                    .a("Accept-Language", "en;q = 1, de-AT;q = 0.9")
                    .addAcceptHeader(headers)
                    .addUserAgentHeader(headers)
                    .passThrough()
                    .addCookieHeader()
                    .build()
            )
        }
    }

    private fun Request.Builder.addAcceptHeader(headers: Headers) =
        this.takeIf { headers["Accept"] == null }?.a("Accept", "application/json")
            ?: this

    private fun Request.Builder.passThrough() = this // Do nothing

    /**
     * Blocks the calling thread until the cookie arrives. A failed lookup becomes an empty string,
     * and an empty cookie adds no Cookie header.
     */
    private fun Request.Builder.addCookieHeader(): Request.Builder =
        safeguardCookieUseCase.getCookie()
            .onErrorReturn { emptyCookieOnError() }
            .blockingGet()
            .let { cookieText ->
                if (cookieText.isNotEmpty()) {
                    return@addCookieHeader a("Cookie", cookieText)
                } else {
                    return@addCookieHeader this
                }
            }

    private fun emptyCookieOnError() =
        ""

    private fun Request.Builder.addUserAgentHeader(headers: Headers) =
        this.takeIf { headers["User-Agent"] == null }?.a("User-Agent", UserAgentProvider.getUserAgent())
            ?: this


    private companion object
}
