/*
 * Registers one shared RemoteConfigValuesSingle, its one constructor argument resolved by type.
 */
package app.di.modules

import app.remoteconfig4.RemoteConfigValuesSingle
import org.koin.dsl.module

val catalogServiceModule = module {

    single {
        RemoteConfigValuesSingle(get())
    }

}
