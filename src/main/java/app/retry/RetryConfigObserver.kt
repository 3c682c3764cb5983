/*
 * Passes each emitted retry config to the RetryConfigAware target before sending it downstream;
 * nothing runs until the Observable is subscribed.
 */
package app.retry

import io.reactivex.rxjava3.core.Observable

class RetryConfigObserver(
    private val retryConfigRepository: RetryConfigRepository,
    private val updateRetryInterceptor: RetryConfigAware,
) {
    fun observeRetryConfig(): Observable<RetryConfig> {
        return retryConfigRepository.getRetryConfig()
            .doOnNext(updateRetryInterceptor::setRetryConfig)
    }
}
