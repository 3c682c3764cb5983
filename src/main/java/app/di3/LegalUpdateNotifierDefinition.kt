package app.di3

import app.di.modules.ActionDispatcher
import app.lifecycle.observers.LegalUpdateNotifier
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import kotlin.jvm.functions.Function2

internal object LegalUpdateNotifierDefinition : Function2<Scope, ParametersHolder, LegalUpdateNotifier> {
    /** Broadcasts to the app's action handlers, so ActionRouter starts the legal update web view. */
    override fun invoke(p1: Scope, p2: ParametersHolder): LegalUpdateNotifier =
        LegalUpdateNotifier(ActionDispatcher(lazyActionHandlers(p1), p1.androidContext()), p1.get(), p1.get())
}
