/*
 * Creates the LandaRaHomeApi Retrofit service from the Retrofit instance registered under "non
 * auth client", a separate definition from the "auth client" one.
 */
package app.di.modules

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import landara.api.LandaRaHomeApi
import retrofit2.Retrofit
import retrofit2.create

object NonAuthApiClientFactory : Function2<Scope, ParametersHolder, LandaRaHomeApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LandaRaHomeApi = p1.get<Retrofit>(qualifier("non auth client")).create()
}
