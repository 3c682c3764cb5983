/*
 * Produces a Retrofit-generated RecipeApi from the Retrofit instance registered under the "auth
 * client" qualifier, so its requests use that client's setup.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.recipe.datasource.RecipeApi

data object AuthRecipeApiFactory {

    fun create(scope: Scope, params: ParametersHolder): RecipeApi = scope.get<Retrofit>(
        named("auth client")
    )
        .create(RecipeApi::class.java)
}
