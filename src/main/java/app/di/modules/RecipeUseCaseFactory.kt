/*
 * Constructs a RecipeUseCase with the RecipeRepository resolved from the scope; injection
 * parameters are not consulted.
 */
package app.di.modules

import app.usecases.RecipeRepository
import app.usecases.RecipeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecipeUseCaseFactory : (Scope, ParametersHolder) -> RecipeUseCase { override fun invoke(s: Scope, h: ParametersHolder) = RecipeUseCase(s.get<RecipeRepository>()) }
