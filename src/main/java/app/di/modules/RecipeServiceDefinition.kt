/*
 * Registers one shared RemoteConfigJsonUpdater, its one constructor argument resolved by type.
 */
package app.di.modules

import app.remoteconfig4.RemoteConfigJsonUpdater
import org.koin.dsl.module

val recipeServiceModule = module {

    single {
        RemoteConfigJsonUpdater(get())
    }

}
