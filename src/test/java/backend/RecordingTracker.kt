package backend

import app.tracking.EventTracker
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * A tracker that records the first argument of each call of its [method] (trackEvent, trackScreen, ...) takes
 * the place of the app's one in the Koin that the application started; returns what it records.
 */
fun recordTracked(method: String): List<String> {
    val tracked = CopyOnWriteArrayList<String>()
    val tracker = Proxy.newProxyInstance(EventTracker::class.java.classLoader, arrayOf(EventTracker::class.java)) { _, called, args ->
        if (called.name == method) tracked += args[0] as String
        null
    } as EventTracker
    loadKoinModules(module { single<EventTracker> { tracker } })
    return tracked
}
