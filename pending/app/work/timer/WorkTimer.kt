/*
 * Schedules one delayed runnable per token that, after timeoutMillis (90 minutes unless another
 * value is passed), calls launcher.c with that token and 3. The token-to-runnable map is guarded
 * by lock, so cancel can take the runnable back and unschedule it before it runs.
 */
package app.work.timer

import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import scheduling.DelayedRunnableScheduler
import java.util.concurrent.TimeUnit

internal class WorkTimer @JvmOverloads constructor(
    private val runnableScheduler: DelayedRunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90L)
) {
    private val runnables = mutableMapOf<StartStopToken, Runnable>()
    private val lock = Any()

    fun startTimer(token: StartStopToken) {
        // Stops the work for this token once the timeout has elapsed
        val runnable = Runnable {
            launcher.c(token, 3)
        }
        synchronized(lock) {
            runnables.put(token, runnable)
        }

        runnableScheduler.schedule(timeoutMillis, runnable)
    }

    fun cancel(token: StartStopToken) {
        val runnable: Runnable? = synchronized(lock) {
            runnables.remove(token)
        }
        // A null result means no timer was started for this token or it was already cancelled, so
        // a repeated cancel does nothing.
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }
}
