/*
 * Constructs a RecipeRecommendationUseCase with the RecipeRepository resolved from the scope each
 * time Koin invokes it; parameters go unused.
 */
package app.di.modules

import app.push.RecipeRecommendationUseCase
import app.usecases.RecipeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecipeRecommendationUseCaseFactory : (Scope, ParametersHolder) -> RecipeRecommendationUseCase { override fun invoke(s: Scope, h: ParametersHolder) = RecipeRecommendationUseCase(s.get<RecipeRepository>()) }
