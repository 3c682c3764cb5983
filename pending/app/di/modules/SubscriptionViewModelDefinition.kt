package app.di.modules

import app.cooking.CookingActivitiesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val subscriptionViewModelModule = module {

    // Scoped to the ViewModelStoreOwner; every get() must resolve when it is created.
    viewModel {
        CookingActivitiesViewModel(
            observeCookingActivitiesUseCase = get(),
            landaRaUseCase = get(),
            welnoNorListMapper = get()
        )
    }

}
