/*
 * Creates the OwnershipApi Retrofit service from the Retrofit instance registered under the "auth
 * client" qualifier, so it uses that client's configuration.
 */
package app.di.modules

import app.subscription.mapping.OwnershipApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create

object AuthApiClientFactory : Function2<Scope, ParametersHolder, OwnershipApi> {
    /**
     * The qualifier string must match the registration exactly; the generic create() extension
     * takes OwnershipApi from the declared return type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): OwnershipApi = p1.get<Retrofit>(qualifier("auth client")).create()
}
