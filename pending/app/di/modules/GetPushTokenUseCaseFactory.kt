/*
 * Builds a GetPushTokenUseCase from the RecipeRepository resolved in the scope; the
 * ParametersHolder argument is not read.
 */
package app.di.modules

import app.push.GetPushTokenUseCase
import app.usecases.RecipeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPushTokenUseCaseFactory : (Scope, ParametersHolder) -> GetPushTokenUseCase { override fun invoke(s: Scope, h: ParametersHolder) = GetPushTokenUseCase(s.get<RecipeRepository>()) }
