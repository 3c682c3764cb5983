/*
 * Builds a LandaRaUseCase from the RecipeRepository resolved in the scope; the ParametersHolder is
 * ignored.
 */
package app.di.modules

import app.usecases.RecipeRepository
import app.usecases.LandaRaUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LandaRaUseCaseFactory : (Scope, ParametersHolder) -> LandaRaUseCase { override fun invoke(s: Scope, h: ParametersHolder) = LandaRaUseCase(s.get<RecipeRepository>()) }
