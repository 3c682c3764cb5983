/*
 * Registers one shared BitmapDomainMapper, built without any injected dependencies.
 */
package app.di.modules

import app.pictureedit.BitmapDomainMapper
import org.koin.dsl.module

val emptyStorePResultModule = module {
    single { BitmapDomainMapper() }
}
