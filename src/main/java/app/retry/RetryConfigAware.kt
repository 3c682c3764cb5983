package app.retry

/** Takes the retry counts to apply from now on. */
interface RetryConfigAware {
    fun setRetryConfig(config: RetryConfig)
}
