/*
 * Wires the cooking activities screen: factories for its use cases, one shared recipe repository,
 * and CookingActivitiesViewModel.
 */
package app.di.modules

import app.cooking.CookingActivitiesViewModel
import app.cooking.usecases.ObserveCookingActivitiesUseCase
import app.landara.LandaRaRepository
import app.usecases.LandaRaUseCase
import app.usecases.RecipeRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val subscriptionViewModelModule = module {
    // cooking activities: the pill and the stop-alert command
    factory { ObserveCookingActivitiesUseCase(get()) }
    // Each request builds a fresh instance through the ImageSizeStringFactory definition.
    factory(definition = ImageSizeStringFactory)
    // Registered only under RecipeRepository, so one instance serves every consumer of that type.
    single<RecipeRepository> { LandaRaRepository(get(), get(), get(), get()) }
    factory<LandaRaUseCase>(definition = LandaRaUseCaseFactory::invoke)

    // The stop-alert use case and UI state mapper must come from a loaded module, or creating this
    // view model fails.
    viewModel {
        CookingActivitiesViewModel(
            observeCookingActivitiesUseCase = get(),
            sendLandaRaStopAlertCommandUseCase = get(),
            cookingActivitiesUiStateMapper = get()
        )
    }

}
