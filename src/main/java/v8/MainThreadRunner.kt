/*
 * Queues the block on the main looper, so it never runs inline.
 */
package v8

import android.os.Handler
import android.os.Looper

internal fun runOnMainThread(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post {
        block()
    }
}
