package app.di.modules

import com.evromex.android.foundation.data.home.RootHomeDto
import homerepository.HomeRepository
import nonauth.NonAuthApi
import contract.ServedPresenter
import contract.ServedView
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val servedModule: Module = module {

    // Named as ServedRepositoryFactory reads it, apart from the other feature homes.
    single(named("evromex served scs repository")) {
        HomeRepository(
            connectorResult = get(),
            // loads the served content from the link of the root home document
            fetcher = { home: RootHomeDto ->
                get<NonAuthApi>().getServedHome(home.links.evromexServed?.href)
            },
            prefix = "evromex served"
        )
    }

    factory(definition = ServedRecipesDefinition)

    factory { (view: ServedView) ->
        ServedPresenter(get { parametersOf(view) }, view, get(named("evromex served scs repository")), get(), get(), get(), get())
    }

}
