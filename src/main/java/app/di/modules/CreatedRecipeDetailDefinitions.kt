/*
 * Builds, as Koin factories, the presenters of the created recipe detail, its menu actions, the
 * import error screen, the add screen and the sharing page, so every request gets a new object
 * bound to the caller's view and activity. Each definition reads its view and context from the
 * parameters by type. It builds some helpers directly, resolves the rest from the scope, and
 * passes the same view and context on as parameters to the nested params lookups. The casts to
 * MvpActivity, WebViewView and ImagePickerView throw ClassCastException when the caller passes
 * objects of other types.
 */
package app.di.modules

import android.content.Context
import app.galtarex.MideVioActions
import app.galtarex.MideVioCreationParams
import app.galtarex.MideVioDetailView
import app.galtarex.NorlaTraPresenter
import app.galtarex.RecipePrivilegesMapper
import app.galtarex.detail.MideVioDetailPresenter
import app.galtarex.detail.MoshiHolder
import app.navigation.RecipeActions
import app.photo.CameraPhotoPresenter
import app.photo.ImagePickerView
import detail.SharingViewModel
import app.presenter.base.MvpActivity
import app.presenter.base.MvpPresenterParams
import app.recipe.BuildRecipeSharingUrlUseCase
import app.recipe.evromex.RecipeToEvromexPresenter
import com.evromex.android.R
import norlatra.ImportRecipeView
import app.share2.ShareRecipePresenter
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import recipedetail.CustomerRecipeDetailView
import webview.PresenterParams
import webviewcontract.WebViewView

/** The created recipe's detail page presenter; takes the fragment and its activity as parameters. */
internal object MideVioDetailPresenterDefinition : Function2<Scope, ParametersHolder, MideVioDetailPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MideVioDetailPresenter {
        // Both values are found by their type, so their order does not matter, but a missing one
        // makes the lookup throw.
        val view = parameters.get<CustomerRecipeDetailView>()
        val context = parameters.get<Context>()
        return MideVioDetailPresenter(
            scope.get(),
            BuildRecipeSharingUrlUseCase(scope.get(named("recipe scs repository")), scope.get(named("customer recipes scs repository"))),
            scope.get(),
            MoshiHolder(scope.get()),
            RecipePrivilegesMapper(),
            view,
            scope.get<MvpPresenterParams> { parametersOf(context) },
            MideVioActions(scope.get(), context as MvpActivity, view),
            ShareRecipePresenter(view, scope.get(), context),
            scope.get<PresenterParams> { parametersOf(view as WebViewView, context) }
        )
    }
}

/** The recipe actions of a created recipe's menu (plan, shopping list, tracking); takes the activity. */
internal object CreatedRecipeActionsDefinition : Function2<Scope, ParametersHolder, RecipeActionListener> {
    /**
     * rxBroadcast is taken from an MvpPresenterParams built just for this call from the activity
     * parameter.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecipeActionListener =
        RecipeActions(scope.get<MvpPresenterParams> { parametersOf(parameters.get<Context>()) }.rxBroadcast, scope.get(), scope.get(), scope.get(), scope.get())
}

/** The import error screen's presenter; takes the screen as its parameter. */
internal object NorlaTraPresenterDefinition : Function2<Scope, ParametersHolder, NorlaTraPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NorlaTraPresenter {
        val view = parameters.get<MideVioDetailView>()
        // The one view is the only parameter to both lookups, and MideVioCreationParams reads it
        // as a MideVioDetailView.
        return NorlaTraPresenter(scope.get<MideVioCreationParams> { parametersOf(view) }, scope.get<MvpPresenterParams> { parametersOf(view) })
    }
}

/** The add-to-Evromex screen's presenter (a recipe link opened from a partner's page); takes the screen. */
internal object RecipeToEvromexPresenterDefinition : Function2<Scope, ParametersHolder, RecipeToEvromexPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecipeToEvromexPresenter {
        // MideVioCreationParamsDefinition reads its parameter as a MideVioDetailView, so this
        // import screen must implement that type as well, or the nested lookup fails.
        val view = parameters.get<ImportRecipeView>()
        return RecipeToEvromexPresenter(
            view,
            R.dimen.created_recipe_background_height,
            R.string.created_recipe_import_button,
            scope.get(),
            scope.get<MvpPresenterParams> { parametersOf(view) },
            scope.get<MideVioCreationParams> { parametersOf(view) }
        )
    }
}

/** The sharing page's presenter; takes the fragment and its activity. Pictures are taken through a CameraPhotoPresenter on the same fragment. */
internal object SharingViewModelDefinition : Function2<Scope, ParametersHolder, SharingViewModel> {
    /**
     * The view is cast to ImagePickerView for the camera presenter, so the sharing fragment must
     * be both a WebViewView and an ImagePickerView.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharingViewModel {
        val view = parameters.get<WebViewView>()
        val context = parameters.get<Context>()
        return SharingViewModel(
            scope.get(),
            CameraPhotoPresenter(scope.get(), scope.get(), view as ImagePickerView, context as MvpActivity),
            scope.get<PresenterParams> { parametersOf(view, context) },
            scope.get<MvpPresenterParams> { parametersOf(context) }
        )
    }
}

/** Created recipes: the detail page, its sharing page, the import error screen and the add-to-Evromex screen. */
val createdRecipeDetailModule: Module = module {
    factory<MideVioDetailPresenter>(definition = MideVioDetailPresenterDefinition)
    factory<RecipeActionListener>(definition = CreatedRecipeActionsDefinition)
    factory<NorlaTraPresenter>(definition = NorlaTraPresenterDefinition)
    factory<RecipeToEvromexPresenter>(definition = RecipeToEvromexPresenterDefinition)
    factory<SharingViewModel>(definition = SharingViewModelDefinition)
}
