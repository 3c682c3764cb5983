package app.account

import auth.AccountManagerRepository
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the stored access token to each request of the auth client; without one the request goes as it is. */
class AuthInterceptor(private val accountManagerRepository: AccountManagerRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = accountManagerRepository.accessToken.onErrorReturnItem("").blockingGet()
        val request = chain.request()
        if (token.isEmpty() || request.header(HEADER) != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(HEADER, headerValue(token)).build())
    }

    companion object {
        private const val HEADER = "Authorization"

        fun headerValue(token: String): String = "Bearer $token"
    }
}
