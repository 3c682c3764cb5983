package app.retry

/** How often a request that failed with a client error (4xx) or a server error (5xx) is sent again. */
data class RetryConfig(
    val clientErrorRetries: Long,
    val serverErrorRetries: Long,
)
