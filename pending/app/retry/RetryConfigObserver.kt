package app.retry

import gf.Observable

class RetryConfigObserver(
    private val retryConfigRepository: RetryConfigRepository,
    private val updateRetryInterceptor: RetryConfigAware,
) {
    fun observeRetryConfig(): Observable<RetryConfig> {
        // The interceptor is updated before each config reaches subscribers. Nothing updates until
        // something subscribes.
        return retryConfigRepository.observe()
            .doOnNext(updateRetryInterceptor::update)
    }
}
