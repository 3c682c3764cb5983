package app.retry

import io.reactivex.rxjava3.core.Observable

/** The retry counts, from the remote config, again each time it changes. */
interface RetryConfigRepository {
    fun getRetryConfig(): Observable<RetryConfig>
}
