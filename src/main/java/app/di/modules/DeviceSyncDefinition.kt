/*
 * Registers one shared MatrixBitmapUseCase, its repository resolved from Koin by type.
 */
package app.di.modules

import app.bitmap.MatrixBitmapUseCase
import org.koin.dsl.module

val exportCacheFileUseCaseModule = module {
    single {
        MatrixBitmapUseCase(
            repository = get()
        )
    }
}
