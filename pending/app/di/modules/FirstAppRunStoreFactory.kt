package app.di.modules

import app.firstrun.FirstAppRunStore
import app.home.usecase.FirstRunUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object FirstAppRunStoreFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): FirstRunUseCase {
        // The concrete store is returned typed as FirstRunUseCase, so only that interface is
        // visible.
        return FirstAppRunStore(scope.get())
    }
}
