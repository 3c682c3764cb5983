package app.home2

import app.links.buildUrl
import home.ExploreUrlRepository
import homerepository.HomeRepository
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/** The foundation service's home document, from the root relation "tmde2:foundation". */
internal object FoundationScsRepositoryDefinition : Function2<Scope, ParametersHolder, HomeRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeRepository =
        HomeRepository(scope.get(), { root -> scope.get<FoundationHomeApi>().fetchHome(root.links.foundation.buildUrl()) }, "foundation")
}

val exploreModule: Module = module {
    single { get<Retrofit>(named("non auth client")).create(FoundationHomeApi::class.java) }
    single(named("foundation scs repository"), definition = FoundationScsRepositoryDefinition::invoke)
    single<ExploreUrlRepository> { HomeTabRepository(get(named("foundation scs repository"))) }
}
