/*
 * Registers one shared SettingsRepository, whose data source Koin resolves by type.
 */
package app.di.modules

import org.koin.dsl.module
import settings.SettingsRepository

val songSettingsModule = module {
    single {
        SettingsRepository(
            settingsDataSource = get()
        )
    }
}
