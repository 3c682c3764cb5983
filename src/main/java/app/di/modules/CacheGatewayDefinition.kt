/*
 * Registers one shared UriRemover, its repository resolved from Koin by type.
 */
package app.di.modules

import app.bitmap2.UriRemover
import org.koin.dsl.module

val objectStoreDeleteUseCaseModule = module {
    single {
        UriRemover(
            repository = get()
        )
    }
}
