/*
 * Registers one shared RemoteConfigJsonParser, its one constructor argument resolved by type.
 */
package app.di.modules

import app.remoteconfig4.RemoteConfigJsonParser
import org.koin.dsl.module

val reviewServiceModule = module {

    single {
        RemoteConfigJsonParser(get())
    }

}
