package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.lifecycle.observers.FirebaseExperimentObserver as ActionSheetDelegate

object CompositeServiceFactory {

    /**
     * Both arguments are resolved by type, so each needs a definition in scope.
     */
    fun create(scope: Scope, params: ParametersHolder) = ActionSheetDelegate(
        scope.get(),
        scope.get()
    )
}
