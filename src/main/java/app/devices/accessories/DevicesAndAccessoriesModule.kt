package app.devices.accessories

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.DevicesAndAccessoriesViewModel

/** The devices and accessories sheet: its view model and the handler that shows it. */
val devicesAndAccessoriesModule = module {
    viewModel { DevicesAndAccessoriesViewModel() }
    single { DevicesAndAccessoriesActionHandler() }
}
