/*
 * Registers the recipe detail screen's presenters with Koin. The factories read injection
 * parameters by position: the view or screen data at index 0 and the host Activity at index 1.
 * Each resolves its last dependency with that Activity, so the presenter works through the screen
 * that created it. RecipeDetailsPresenterFactory instead uses the activity itself as the view. It
 * resolves MvpPresenterParams once and shares that instance with RecipeActions.
 */
package app.di2

import android.app.Activity
import app.presenter.base.MvpActivity
import app.presenter.base.MvpPresenterParams
import app.navigation.RecipeActions
import app.share2.ShareRecipePresenter
import domain.RecentlyViewedRecorderContract
import recipe.recentlyviewed.RecentlyViewedRepository
import app.recipedetails.customer.ServingSizePresenter
import app.recipedetails.customer.ServingSizeView
import app.servingsize.RecipeRatingParams
import app.servingsize.ServingSizeErrorPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import servingsize.MideVioDetailView
import servingsize.ServingSizeVariantMapper

/** The serving-size options screen's presenters; each takes its fragment and the host activity. */
internal object ServingSizePresenterFactory : (Scope, ParametersHolder) -> ServingSizePresenter {
    /**
     * The view comes from p2.get() by its expected type, and the activity is read from index 1
     * explicitly. The caller therefore passes at least two parameters.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ServingSizePresenter =
        ServingSizePresenter(p2.get(), p1.get(), p1.get(), p1.get { parametersOf(p2.get<Activity>(1)) })
}

internal object ServingSizeVariantsPresenterFactory : (Scope, ParametersHolder) -> servingsize.ServingSizePresenter {
    /**
     * This is servingsize.ServingSizePresenter, a different class from the imported
     * ServingSizePresenter. Its fourth argument is the recipe home repository, resolved by name.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): servingsize.ServingSizePresenter =
        servingsize.ServingSizePresenter(
            p2.get<MideVioDetailView>(0), p1.get(), p1.get(), p1.get(named("recipe scs repository")), p1.get(), p1.get(), p1.get(),
            p1.get { parametersOf(p2.get<Activity>(1)) }
        )
}

internal object ServingSizeErrorPresenterFactory : (Scope, ParametersHolder) -> ServingSizeErrorPresenter {
    /**
     * Index 0 has to be a RecipeRatingParams and index 1 the Activity.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ServingSizeErrorPresenter =
        ServingSizeErrorPresenter(p2.get<RecipeRatingParams>(0), p1.get { parametersOf(p2.get<Activity>(1)) })
}

/** The recipe detail screen's presenter; takes the activity, which is its view. */
internal object RecipeDetailsPresenterFactory : (Scope, ParametersHolder) -> RecipeDetailsPresenter {
    override fun invoke(p1: Scope, p2: ParametersHolder): RecipeDetailsPresenter {
        // Parameter 0 has to be an MvpActivity that also implements ShoppingListSectionItem.
        // Otherwise the cast below throws a ClassCastException.
        val activity = p2.get<MvpActivity>(0)
        val view = activity as ShoppingListSectionItem
        // Resolved once so the presenter and RecipeActions share the same params instance and
        // rxBroadcast.
        val params = p1.get<MvpPresenterParams> { parametersOf(activity) }
        return RecipeDetailsPresenter(
            view, p1.get(), p1.get(), p1.get(), p1.get(), p1.get<RecentlyViewedRepository>() as RecentlyViewedRecorderContract,
            p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(),
            p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), params, p1.get(), p1.get(), p1.get(),
            p1.get(), p1.get(), p1.get(), p1.get(), p1.get(),
            RecipeActions(params.rxBroadcast, p1.get(), p1.get(), p1.get(), p1.get()),
            ShareRecipePresenter(view, p1.get(), activity)
        )
    }
}

/** The recipe detail's screens: the recipe itself, the serving-size options and their error screen. */
val recipeDetailScreensModule = module {
    single { ServingSizeVariantMapper() }
    factory(definition = ServingSizePresenterFactory)
    factory(definition = ServingSizeVariantsPresenterFactory)
    factory(definition = ServingSizeErrorPresenterFactory)
    factory(definition = RecipeDetailsPresenterFactory)
    // The view model is created through Koin's viewModel definition, so it follows the lifecycle
    // of the screen that requests it.
    viewModel { RecipeViewModelFactory.create(this, it) }
}
