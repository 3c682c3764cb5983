/*
 * Supplies LogoutExecutor by casting the application context to the app's Application class, which
 * must therefore implement LogoutExecutor.
 */
package app.di3

import app.realm.LogoutExecutor
import com.evromex.android.presentation.EvromexApplication
import org.koin.android.ext.koin.androidContext

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object ApplicationDefinition : Function2<Scope, ParametersHolder, LogoutExecutor> {
    /**
     * The cast throws ClassCastException if the application context is any other class.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LogoutExecutor =
        p1.androidContext().applicationContext as EvromexApplication
}
