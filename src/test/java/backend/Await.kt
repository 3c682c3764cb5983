package backend

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, for [seconds] at most. */
fun awaitMain(seconds: Int = 5, done: () -> Boolean) {
    for (i in 0 until seconds * 20) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
}

/**
 * Runs what the main looper holds, a bounded number of tasks: a row's image placeholder animates
 * for ever, so idling until nothing is left would not end.
 */
fun runMainTasks() {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(500) { if (looper.isIdle) return else looper.runOneTask() }
}

/** The next activity that the app starts while the main looper runs; null after five seconds. */
fun awaitStarted(): Intent? {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    for (i in 0 until 100) {
        shadowOf(Looper.getMainLooper()).idle()
        app.nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    return null
}
