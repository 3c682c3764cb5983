/*
 * Presenter for importing a recipe into Evromex from a deep link. openRecipeDetail fills the form
 * with the partner domain. showRecipeName submits the input through the add use case, and on
 * success opens the editor on the created id and finishes the view. Subscriptions are collected in
 * the inherited disposables.
 */
package app.recipe.evromex

import app.galtarex.MideVioCreationParams
import app.galtarex.MideVioCreationViewModel
import norlatra.ImportRecipeView
import app.galtarex.MideVioIds
import app.galtarex.MideVioPresenter
import app.galtarex.DrawableIds
import app.galtarex.ErrorMessageIds
import app.galtarex.RecipeSourceFilter
import app.galtarex.getPartnerId
import app.galtarex.getRecipeUrl
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainSingle
import app.rx.showLoadingOnSingle
import app.usecases.AddMideVioToEvromexUseCase
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class RecipeToEvromexPresenter(
    private val view: ImportRecipeView,
    private val backgroundHeightResource: Int,
    private val buttonTextResource: Int,
    private val addMideVioToEvromexUseCase: AddMideVioToEvromexUseCase,
    private val mvpPresenterParams: MvpPresenterParams,
    params: MideVioCreationParams
) : MideVioPresenter(params, mvpPresenterParams) {
    /**
     * A missing URL or partner id becomes an empty string instead of stopping the call, and the
     * use case receives it as is.
     */
    override fun showRecipeName(recipeInput: String, loadingView: LoadingView) {
        disposables.add(
            addMideVioToEvromexUseCase(
                recipeInput.getRecipeUrl().orEmpty(),
                recipeInput.getPartnerId().orEmpty()
            )
                .onErrorResumeNext {
                    // Import errors are first handed to the inherited resumeOnImportError, whose
                    // returned stream is continued with.
                    resumeOnImportError(it)
                }
                .ioMainSingle()
                .showLoadingOnSingle(loadingView)
                .subscribeBy({
                    // Errors are logged and shown, and the view is not finished.
                    Timber.d(it, "add customer recipe to Evromex failed")
                    showImportError(it)
                }) {
                    // The editor is opened before this view finishes, using the id of the created
                    // item.
                    openEditor(it.id)
                    view.finish()
                }
        )
    }

    override fun onDataLoaded() {
        mvpPresenterParams.eventTracker.trackEvent("createdrecipes_addtocookidoo")
    }

    /**
     * The headline and subheadline both get the domain as their format argument. Text validation
     * and the counter are off for deep-link imports.
     */
    fun openRecipeDetail(domain: String) {
        val mideVioFormViewModel =
            MideVioCreationViewModel(
                imageResource = DrawableIds.n,
                backgroundHeightResource = backgroundHeightResource,
                buttonTextResource = buttonTextResource,
                headlineResId = ErrorMessageIds.M,
                subheadlineResId = null,
                inputLayoutHint = MideVioIds.b,
                headlineFormatArgs = listOf(domain),
                subheadlineFormatArgs = listOf(domain),
                hasTextValidation = false,
                counterEnabled = false,
                errorState = false,
                operation = RecipeSourceFilter.RecipeImportationViaDeepLink
            )
        view.fillViewWithViewModel(mideVioFormViewModel)
        // The model is kept in the inherited mideVio field as well as being pushed to the view.
        mideVio = mideVioFormViewModel
    }
}
