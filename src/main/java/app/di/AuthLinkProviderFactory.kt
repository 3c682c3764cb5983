/*
 * Koin factory building a HomeRepository with a scope-resolved dependency and a loading lambda.
 */
package app.di

import app.home.HomeLinksService
import homerepository.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object AuthLinkProviderFactory : (Scope, ParametersHolder) -> HomeRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeRepository {
        return HomeRepository(p1.get(), {
            // HomeLinksService is fetched per call; without an auth link, loadHome gets null.
            p1.get<HomeLinksService>().loadHome(it.links.auth?.href)
        })
    }
}
