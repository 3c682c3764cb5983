/*
 * Koin factory creating the HomeLinksService Retrofit API from the Retrofit instance bound as "non
 * auth client".
 */
package app.di

import app.home.HomeLinksService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

@Suppress("UNUSED_PARAMETER")
internal object NonAuthClientFactory : (Scope, ParametersHolder) -> HomeLinksService {
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeLinksService {
        // Without the qualifier, Koin would look up an unnamed Retrofit binding instead.
        val apiBuilder = p1.get<Retrofit>(named("non auth client"))
        return apiBuilder.create(HomeLinksService::class.java)
    }
}
