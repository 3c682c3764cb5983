/*
 * Produces a RecipeSettingsUseCase from the RecipeRepository looked up in the scope, ignoring the
 * passed parameter holder.
 */
package app.di.modules

import app.push.RecipeSettingsUseCase
import app.usecases.RecipeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecipeSettingsUseCaseFactory : (Scope, ParametersHolder) -> RecipeSettingsUseCase { override fun invoke(s: Scope, h: ParametersHolder) = RecipeSettingsUseCase(s.get<RecipeRepository>()) }
