/*
 * Builds a HomeStatusUseCase from the FirstAppRunRepository resolved in the scope;
 * HomeUseCaseFactory resolves the same repository type.
 */
package app.di.modules

import app.home.usecase.HomeStatusUseCase
import app.home.usecase.FirstAppRunRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeStatusUseCaseFactory : (Scope, ParametersHolder) -> HomeStatusUseCase { override fun invoke(s: Scope, h: ParametersHolder) = HomeStatusUseCase(s.get<FirstAppRunRepository>()) }
