package app.extensions

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.CallAdapter
import timber.log.Timber

/**
 * Adapts [call] and, when the result is a Single, Completable or Maybe, logs any error it emits
 * and replaces that error with the one returned by [errorMapper]. Any other result is returned as is.
 */
fun <R, T> CallAdapter<R, T>.callWithErrorMapping(
    call: Call<R>,
    errorMapper: (Throwable) -> Throwable
): Any {
    // The trailing !! throws NullPointerException when adapt(call) returns null, whichever branch
    // applies.
    return when (val result = adapt(call)) {
        is Single<*> -> result.onErrorResumeNext { t ->
            Timber.e(t)
            // Callers only ever see the mapped error. The original is only logged.
            Single.error(errorMapper(t))
        }
        is Completable -> result.onErrorResumeNext { t ->
            Timber.e(t)
            Completable.error(errorMapper(t))
        }
        is Maybe<*> -> result.onErrorResumeNext { t ->
            Timber.e(t)
            Maybe.error { errorMapper(t) }
        }
        else -> result
    }!!
}
