/*
 * Registers one shared BitmapMapper, built without any injected dependencies.
 */
package app.di.modules

import app.upload.BitmapMapper
import org.koin.dsl.module

val clockModule = module {
    single { BitmapMapper() }
}
