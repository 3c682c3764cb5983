package app.widget

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The debug flag that makes the next widget refresh crash. */
interface WidgetCrashSettings {
    fun observeCrashFlag(): Single<Boolean>

    fun setCrashFlag(shouldCrash: Boolean): Completable
}
