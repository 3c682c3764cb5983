/*
 * Produces a Retrofit-generated RecipeNotesHomeApi from the Retrofit instance registered under the
 * "non auth client" qualifier, so its requests use that client's setup.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.home.notes.RecipeNotesHomeApi

data object NonAuthRecipeNotesHomeApiFactory {

    fun create(scope: Scope, params: ParametersHolder): RecipeNotesHomeApi = scope.get<Retrofit>(
        named("non auth client")
    )
        .create(RecipeNotesHomeApi::class.java)
}
