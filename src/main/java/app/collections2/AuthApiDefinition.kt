/*
 * Creates the MyRecipesApi Retrofit service from the Retrofit instance registered under the "auth
 * client" qualifier, so its calls use that client's setup.
 */
package app.collections2

import app.myrecipes.api.MyRecipesApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object AuthApiDefinition {
    fun createAuthApi(scope: Scope, params: ParametersHolder): MyRecipesApi {
        return scope.get<Retrofit>(qualifier("auth client")).create(MyRecipesApi::class.java)
    }
}
