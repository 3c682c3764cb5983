/*
 * Drives the import-recipe screen: openImportScreen renders and stores the input setup, and
 * showRecipeName imports the entered text. On success the editor opens on the returned recipe id
 * and this screen closes. Failures go first to resumeOnImportError, and whatever still fails is
 * logged and passed to showImportError.
 */
package app.norlatra

import app.galtarex.ActionSheetDelegate
import app.galtarex.MideVioCreationParams
import app.galtarex.MideVioCreationViewModel
import app.galtarex.MideVioPresenter
import app.galtarex.DrawableIds
import app.galtarex.ErrorMessageIds
import app.galtarex.RecipeSourceFilter
import app.galtarex.domain.ImportMideVioUseCase
import app.presenter.base.MvpPresenterParams
import com.evromex.android.R
import norlatra.ImportRecipeView
import app.rx.ioMainSingle
import app.rx.showLoadingOnSingle
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class ImportRecipePresenter(
    private val view: ImportRecipeView,
    private val importMideVioUseCase: ImportMideVioUseCase,
    private val titleRes: Int,
    private val subtitleRes: Int,
    private val mvpPresenterParams: MvpPresenterParams,
    params: MideVioCreationParams,
) : MideVioPresenter(params, mvpPresenterParams) {

    override fun onViewCreated() {
        super.onViewCreated()
        // Submission starts enabled only if the inherited nameState already holds non-blank text,
        // so empty or whitespace-only text leaves it disabled.
        view.setSubmitEnabled(nameState.value.isNotBlank())
    }

    override fun showRecipeName(recipeInput: String, loadingView: LoadingView) {
        // The subscription joins the inherited disposables. The fallback sits before ioMainSingle
        // and the loading wrapper, so a value it supplies passes through the same steps and
        // reaches onSuccess like a normal import.
        disposables.add(
            importMideVioUseCase.execute(recipeInput)
                .onErrorResumeNext { error -> resumeOnImportError(error) }
                .ioMainSingle()
                .showLoadingOnSingle(loadingView)
                .doOnSubscribe { view.onImportStarted() }
                .subscribeBy(
                    onError = { error ->
                        Timber.d(error, "import customer recipe failed")
                        showImportError(error)
                    },
                    onSuccess = { recipeId ->
                        openEditor(recipeId.id)
                        view.finish()
                    }
                ))
    }

    /**
     * Records each data load as a created-recipes add event tagged with the import_recipe option.
     */
    override fun onDataLoaded() {
        mvpPresenterParams.eventTracker.trackEvent(
            "createdrecipes_add",
            Pair("option", "import_recipe"),
        )
    }

    fun openImportScreen() {
        // The input starts with no error state and no counter; hasTextValidation enables the
        // whitespace check below.
        val actionSettings = MideVioCreationViewModel(
            imageResource = DrawableIds.importRecipeIcon,
            headlineResId = titleRes,
            subheadlineResId = subtitleRes,
            inputLayoutHint = ErrorMessageIds.importRecipeInputHint,
            buttonTextResource = ActionSheetDelegate.importRecipeInputButton,
            backgroundHeightResource = R.dimen.created_recipe_background_height,
            counterEnabled = false,
            errorState = false,
            hasTextValidation = true,
            operation = RecipeSourceFilter.RecipeImportation,
            // true when the input contains any whitespace character
            textValidator = { input: String -> Regex("\\s").containsMatchIn(input) }
        )
        // Renders the model first, then keeps that same instance in the inherited mideVio field.
        view.fillViewWithViewModel(actionSettings)
        mideVio = actionSettings
    }
}
