package app.widget

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The debug flag that makes the recipe widget crash on its next update. */
interface WidgetCrashSettings {

    fun observeCrashFlag(): Single<Boolean>

    fun setCrashFlag(shouldCrash: Boolean): Completable
}
