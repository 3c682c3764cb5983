/*
 * Registers one shared RemoteConfigStreamProvider, its one constructor argument resolved by type.
 */
package app.di.modules

import app.remoteconfig4.RemoteConfigStreamProvider
import org.koin.dsl.module

val iapServiceModule = module {

    single {
        RemoteConfigStreamProvider(get())
    }

}
