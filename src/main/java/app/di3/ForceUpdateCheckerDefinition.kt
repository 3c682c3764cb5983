package app.di3

import app.di.modules.ActionDispatcher
import app.lifecycle.observers.ForceUpdateChecker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import kotlin.jvm.functions.Function2

internal object ForceUpdateCheckerDefinition : Function2<Scope, ParametersHolder, ForceUpdateChecker> {
    /** Broadcasts to the app's action handlers, so ActionRouter starts the force update screen. */
    override fun invoke(p1: Scope, p2: ParametersHolder): ForceUpdateChecker =
        ForceUpdateChecker(ActionDispatcher(p1.get(named("action handlers")), p1.androidContext()), p1.get())
}
