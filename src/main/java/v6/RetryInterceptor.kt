/*
 * Re-sends a failed request up to a count chosen by the status class of the latest response. The
 * config starts at zero, so nothing is retried until setRetryConfig is called.
 */
package v6

import app.retry.RetryConfig
import app.retry.RetryConfigAware
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Default retry interceptor.
 * Retries http response codes from 400 to 599, excluding 401.
 */
class RetryInterceptor : Interceptor, RetryConfigAware {

    private var retryConfig: RetryConfig = RetryConfig(0, 0)

    private fun computeRetryDelay(response: Response): Long {
        // Only the network response code counts. A response with none maps to 0, which means no
        // retry.
        return when (response.networkResponse?.code ?: 0) {
            401 -> {
                0L
            }
            in (400..499) -> {
                retryConfig.clientErrorRetries
            }
            in (500..599) -> {
                retryConfig.serverErrorRetries
            }
            else -> {
                0L
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        // The limit is computed again from every new response
        var attempt = 0
        // Example with a client limit of 2 and a server limit of 3: a 503 gives attempt 1. If that
        // attempt returns 404, the check is 1<2, so attempt 2 runs. A second 404 gives 2<2, which
        // is false, so that response is returned.
        while (attempt < computeRetryDelay(response)) {
            attempt++
            response.close()
            response = chain.proceed(request)
        }
        return response
    }

    override fun setRetryConfig(config: RetryConfig) {
        this.retryConfig = config
    }

    companion object
}
