/*
 * Produces a Retrofit-generated HomeLinksApi from the Retrofit instance registered under the "non
 * auth client" qualifier, so its requests use that client's setup.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.home.network4.HomeLinksApi

data object NonAuthRecipeHomeApiFactory {

    fun create(scope: Scope, params: ParametersHolder): HomeLinksApi = scope.get<Retrofit>(
        named("non auth client")
    )
        .create(HomeLinksApi::class.java)
}
