package session

import app.logging.Logger
import io.reactivex.rxjava3.core.Completable
import navigation.NavigationHost

/**
 * The "logout handlers" list: on logout each handler that clears something (a NavigationHost) runs
 * in list order. A failing handler is logged and the next one still runs.
 */
class LogoutHandlers(private val handlers: List<*>) {

    fun logout(): Completable = Completable.concat(
        handlers.filterIsInstance<NavigationHost>().map { handler ->
            handler.navigator().doOnError { Logger.error(it, "logout handler $handler failed") }.onErrorComplete()
        }
    )
}
