/*
 * Registers one shared HomeLinksLoader, its repository resolved from Koin by type.
 */
package app.di.modules

import app.bitmap2.HomeLinksLoader
import org.koin.dsl.module

val objectStoreDownloadUseCaseModule = module {
    single {
        HomeLinksLoader(
            repository = get()
        )
    }
}
