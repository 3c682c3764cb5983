/*
 * Keeps a debug flag, saying whether the widget should crash, as text under one key-value entry.
 * The read is deferred until subscription and defaults to "false" when unset. toBoolean returns
 * true only for "true", ignoring case.
 */
package app.widget2

import app.keyvalue.KeyValueRepository
import app.widget.WidgetCrashSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class WidgetCrashDebugSettings(
    private val keyValueRepository: KeyValueRepository
) : WidgetCrashSettings {

    override fun observeCrashFlag(): Single<Boolean> = Single.fromCallable {
        keyValueRepository.get(SHOULD_WIDGET_CRASH_KEY, "false").toBoolean()
    }

    override fun setCrashFlag(shouldCrash: Boolean): Completable {
        return keyValueRepository.put(SHOULD_WIDGET_CRASH_KEY, shouldCrash.toString())
    }

    companion object {
        private const val SHOULD_WIDGET_CRASH_KEY = "should widget crash"
    }
}
