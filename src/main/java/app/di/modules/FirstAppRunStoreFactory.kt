package app.di.modules

import app.firstrun.FirstAppRunStore
import app.home.usecase.FirstAppRunRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirstAppRunStoreFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): FirstAppRunRepository {
        // The concrete store is returned typed as FirstAppRunRepository, so only that interface is
        // visible.
        return FirstAppRunStore(scope.get())
    }
}
