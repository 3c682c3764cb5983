/*
 * Registers, as factories, the presenters of the create, import, scaling and report screens of
 * created recipes, plus the shared MideVioCreationParams, so each screen gets its own objects. The
 * create and import presenters pass their view on as the only parameter to the MvpPresenterParams
 * and MideVioCreationParams lookups. The scaling and report presenters take the fragment and its
 * activity; they hand the activity to MvpPresenterParams and both values to PresenterParams.
 */
package app.di.modules

import android.content.Context
import app.galtarex.MideVioCreationParams
import app.galtarex.MideVioDetailView
import app.galtarex.NorlaTraErrorMapper
import app.norlatra.ImportRecipePresenter
import app.presenter.base.MvpPresenterParams
import app.recipe.report.CreatedRecipeReportPresenter
import app.recipe.detail.RecipeLookup
import com.evromex.android.R
import norlatra.ImportRecipeView
import midevio.create.CreateMideVioPresenter
import midevio.create.CreateMideVioView
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module
import webview.PresenterParams
import webviewcontract.WebViewView
import zalrevik.ZalreVikPresenter

/** The largest side, in pixels, of a created recipe's picture. */
private const val CREATED_RECIPE_IMAGE_MAX_SIZE = 1080

/** Takes the screen (a MideVioDetailView) as its parameter. */
internal object MideVioCreationParamsDefinition : Function2<Scope, ParametersHolder, MideVioCreationParams> {
    /**
     * The parameter is read as a MideVioDetailView, so every screen that asks for these params,
     * including the create and import screens below, must implement that type; otherwise the
     * lookup throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MideVioCreationParams =
        MideVioCreationParams(parameters.get<MideVioDetailView>(), scope.get(), scope.get(), scope.get())
}

/** Takes the create screen as its parameter. */
internal object CreateMideVioPresenterDefinition : Function2<Scope, ParametersHolder, CreateMideVioPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateMideVioPresenter {
        val view = parameters.get<CreateMideVioView>()
        // The same 1080 limit is passed for both size arguments.
        return CreateMideVioPresenter(
            view,
            scope.get(),
            CREATED_RECIPE_IMAGE_MAX_SIZE,
            CREATED_RECIPE_IMAGE_MAX_SIZE,
            scope.get<MvpPresenterParams> { parametersOf(view) },
            scope.get<MideVioCreationParams> { parametersOf(view) }
        )
    }
}

/** Takes the import screen as its parameter. */
internal object ImportRecipePresenterDefinition : Function2<Scope, ParametersHolder, ImportRecipePresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ImportRecipePresenter {
        // Unlike the scaling and report presenters, this one needs no Context parameter; the view
        // alone is passed on to the nested lookups.
        val view = parameters.get<ImportRecipeView>()
        return ImportRecipePresenter(
            view,
            scope.get(),
            R.string.created_recipe_import_headline,
            R.string.created_recipe_import_subheadline,
            scope.get<MvpPresenterParams> { parametersOf(view) },
            scope.get<MideVioCreationParams> { parametersOf(view) }
        )
    }
}

/** The scaling page's presenter; takes the fragment and its activity as parameters. */
internal object ZalreVikPresenterDefinition : Function2<Scope, ParametersHolder, ZalreVikPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ZalreVikPresenter {
        // Both values are read by type, so their order in parametersOf does not matter, but a
        // missing one throws.
        val view = parameters.get<WebViewView>()
        val context = parameters.get<Context>()
        return ZalreVikPresenter(
            scope.get(),
            scope.get<MvpPresenterParams> { parametersOf(context) },
            scope.get<PresenterParams> { parametersOf(view, context) }
        )
    }
}

/** The report page's presenter; takes the fragment and its activity as parameters. */
internal object CreatedRecipeReportPresenterDefinition : Function2<Scope, ParametersHolder, CreatedRecipeReportPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreatedRecipeReportPresenter {
        // Takes the same parameters as the scaling presenter: the fragment reaches
        // PresenterParams, and the activity reaches both params lookups.
        val view = parameters.get<WebViewView>()
        val context = parameters.get<Context>()
        return CreatedRecipeReportPresenter(
            scope.get(),
            scope.get<PresenterParams> { parametersOf(view, context) },
            scope.get<MvpPresenterParams> { parametersOf(context) }
        )
    }
}

/** Created recipes: the create, import, scaling and report screens. */
val createdRecipeScreensModule: Module = module {
    // A factory with no dependencies, so each injection gets a new mapper.
    factory { NorlaTraErrorMapper() }
    factory<MideVioCreationParams>(definition = MideVioCreationParamsDefinition)
    factory<CreateMideVioPresenter>(definition = CreateMideVioPresenterDefinition)
    factory<ImportRecipePresenter>(definition = ImportRecipePresenterDefinition)
    factory<ZalreVikPresenter>(definition = ZalreVikPresenterDefinition)
    factory { RecipeLookup(get()) }
    factory<CreatedRecipeReportPresenter>(definition = CreatedRecipeReportPresenterDefinition)
}
