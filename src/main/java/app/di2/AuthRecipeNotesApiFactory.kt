/*
 * Produces a Retrofit-generated RecipeNoteApi from the Retrofit instance registered under the
 * "auth client" qualifier, so its requests use that client's setup.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.home.recipe.RecipeNoteApi

data object AuthRecipeNotesApiFactory {

    fun create(scope: Scope, params: ParametersHolder): RecipeNoteApi = scope.get<Retrofit>(
        named("auth client")
    )
        .create(RecipeNoteApi::class.java)
}
