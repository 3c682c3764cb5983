/*
 * Registers the For You tab's dependencies in Koin. The recommender API is built from the
 * signed-in Retrofit client. A single home repository fetches the recommender home document
 * through that API. The module also provides the screen's mappers and view models, plus a factory
 * for the recipe action presenter that takes its host activity as a parameter.
 */
package app.di.modules

import M8.UpdateRecipeBookmarkUseCase
import app.foryou2.RecommendationsUiStateMapper
import app.links.buildUrl
import app.navigation.RecipeActions
import app.presenter.base.MvpPresenterParams
import app.presenter.base.MvpView
import recipe.detail.presenter.RecipeActionPresenter
import org.koin.core.parameter.parametersOf
import banner.NotificationBannerViewModel
import homerepository.HomeRepository
import onboarding.OnboardingStateViewModel
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import recommendation.RecommendationApi
import retrofit2.Retrofit
import v5.RecipeBookmarkViewModel
import viewmodel.HeaderBadgeViewModel
import viewmodel.RecommendationViewModelMapper

/** The For You tab: the recommender service, its stripes and the view models of the screen. */
val forYouModule: Module = module {
    single<RecommendationApi> { get<Retrofit>(named("auth client")).create(RecommendationApi::class.java) }
    single(named("recommender scs repository")) {
        // The fetch lambda receives the root document, builds the URL of its recommender link and
        // resolves the API at call time.
        HomeRepository(get(), { root -> get<RecommendationApi>().fetchHome(root.links.recommender.buildUrl()) }, "recommender")
    }
    factory(definition = DefaultFlagsDefinition)
    factory { RecommendationsUiStateMapper(FOR_YOU_IMAGE_SIZE) }
    factory { UpdateRecipeBookmarkUseCase(get()) }
    viewModel { RecommendationViewModelMapper(get(), get()) }
    viewModel { HeaderBadgeViewModel(get()) }
    viewModel { RecipeBookmarkViewModel(get()) }
    viewModel { OnboardingStateViewModel() }
    viewModel { NotificationBannerViewModel(get(), get()) }
    // The presenter of RecipePresenterFragment and RecipePresenterActivity, given their activity.
    factory { (activity: Any) ->
        val params = get<MvpPresenterParams> { parametersOf(activity) }
        // The activity must implement MvpView, or the cast throws. It also supplies the presenter
        // params, whose rxBroadcast is handed to RecipeActions, so the actions and the presenter
        // share one broadcast.
        RecipeActionPresenter(params, activity as MvpView, RecipeActions(params.rxBroadcast, get(), get(), get(), get()), NOTIFICATION_SET_UP_URI)
    }
}

/**
 * The image size is passed to the UI-state mapper as text.
 */
private const val FOR_YOU_IMAGE_SIZE = "560"

/** The notification link that leads to the notification permission prompt. */
internal const val NOTIFICATION_SET_UP_URI = "notification:set-up"
