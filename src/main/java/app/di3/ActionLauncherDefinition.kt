package app.di3

import app.deeplink3.ActionRouter
import app.di.modules.ActionLauncher

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object ActionLauncherDefinition : Function2<Scope, ParametersHolder, ActionLauncher> {
    /** The ActionRouter singleton, which also starts actions at once. */
    override fun invoke(p1: Scope, p2: ParametersHolder): ActionLauncher = p1.get<ActionRouter>()
}
