/*
 * Constructs a HomeUseCase with the FirstAppRunRepository obtained from the scope, without reading
 * any injection parameters.
 */
package app.di.modules

import app.home.usecase.FirstAppRunRepository
import app.home.usecase.HomeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeUseCaseFactory : (Scope, ParametersHolder) -> HomeUseCase { override fun invoke(s: Scope, h: ParametersHolder)= HomeUseCase(s.get<FirstAppRunRepository>()) }
