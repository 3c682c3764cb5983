/*
 * Supplies a WelnoNorUseCase built from the scope's RecipeRepository; the parameter holder passed
 * by Koin is ignored.
 */
package app.di.modules

import app.usecases.WelnoNorUseCase
import app.usecases.RecipeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WelnoNorUseCaseFactory : (Scope, ParametersHolder) -> WelnoNorUseCase { override fun invoke(s: Scope, h: ParametersHolder) = WelnoNorUseCase(s.get<RecipeRepository>()) }
