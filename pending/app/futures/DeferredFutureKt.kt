/*
 * Bridges a coroutine Deferred to a Guava ListenableFuture: the adapter hands a completer to a
 * callback, and that callback waits for the Deferred to finish before passing on its result,
 * failure or cancellation.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

/**
 * Gets a [ListenableFuture] from a [Deferred]
 */
fun <T> Deferred<T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<T> {
    return CallbackToFutureAdapter.getFuture { completer: CallbackToFutureAdapter.Completer<T> ->
        this.attachCompleter(tag, completer)
    }
}

private fun <T> Deferred<T>.attachCompleter(
    tag: Any?,
    completer: CallbackToFutureAdapter.Completer<T>
): Any? {
    this.invokeOnCompletion { cause ->
        when {
            cause != null -> when {
                // Cancellation becomes a cancelled future rather than a failed one, so isCancelled
                // is true on it.
                cause is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
            else -> completer.set(getCompleted())
        }
    }
    // The adapter uses the returned tag only as a debug label in the future's description.
    return tag
}
