package app.di.modules

import com.evromex.android.foundation.data.home.RootHomeDto
import homerepository.HomeRepository
import nonauth.NonAuthApi
import org.koin.core.module.Module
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
            name = "evromex served"
        )
    }

    factory(definition = ServedRecipesDefinition)

}
