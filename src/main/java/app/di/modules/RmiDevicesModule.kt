package app.di.modules

import app.usecases.WelnoNorUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/** The connected-devices sync that RmiDevicesSyncWorker runs. */
val rmiDevicesModule: Module = module {
    factory<WelnoNorUseCase>(definition = WelnoNorUseCaseFactory::invoke)
}
