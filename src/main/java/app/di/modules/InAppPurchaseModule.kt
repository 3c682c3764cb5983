/*
 * Registers the in-app purchase screen in Koin. Three mappers are factories. The view model's
 * eight constructor arguments are all resolved by type from the container, and one of them is the
 * state mapper, which itself takes a resolved dependency.
 */
package app.di.modules

import app.billing.InAppPurchaseViewModel
import mapper.InAppProductDetailsToInAppProductViewModelMapper
import mapper.InAppPurchaseStateToInAppPurchaseUIStateMapper
import mapper.ValidationStatusToValidationStatusUIMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The in-app purchase screen: its view model and the mappers of its states. */
val inAppPurchaseModule = module {
    factory { InAppProductDetailsToInAppProductViewModelMapper() }
    factory { InAppPurchaseStateToInAppPurchaseUIStateMapper(get()) }
    factory { ValidationStatusToValidationStatusUIMapper() }
    viewModel { InAppPurchaseViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
