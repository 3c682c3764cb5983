/*
 * Binds OwnedRecipeIdsDataSource to one shared OwnedRecipeIdsRealmDataSource, which receives a
 * realm provider and two mappers, each resolved from Koin by type, so consumers must request the
 * interface.
 */
package app.di.modules

import app.subscription.mapping.OwnedRecipeIdsDataSource
import app.subscription.mapping.OwnedRecipeIdsRealmDataSource
import org.koin.core.module.Module
import org.koin.dsl.module

val ownedRecipesModule: Module = module {

    single<OwnedRecipeIdsDataSource> {
        OwnedRecipeIdsRealmDataSource(
            realmProvider = get(),
            ownedRecipeIdsToDbMapper = get(),
            ownedRecipeIdsFromDbMapper = get()
        )
    }

}
