/*
 * Binds OwnershipRepository to one shared RemoteOwnershipRepository; its home repository is taken
 * from the "ownership scs repository" qualifier, while the api, mapper and data source resolve by
 * type.
 */
package app.di.modules

import app.subscription.mapping.RemoteOwnershipRepository
import org.koin.core.qualifier.named
import org.koin.dsl.module
import subscription.recipes.OwnershipRepository

val ownershipRepositoryModule = module {

    single<OwnershipRepository> {
        RemoteOwnershipRepository(
            api = get(),
            subscriptionMapper = get(),
            homeRepository = get(named("ownership scs repository")),
            dataSource = get()
        )
    }

}
