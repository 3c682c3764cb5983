/*
 * Creates a Retrofit proxy for TutorialsHomeApi from the Retrofit registered as "non auth client",
 * so its requests go through that client's setup.
 */
package app.di.modules

import home.tutorials.api.TutorialsHomeApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

private object NonAuthApiFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): TutorialsHomeApi {
        return scope.get<Retrofit>(named("non auth client")).create(TutorialsHomeApi::class.java)
    }
}
