/*
 * Drives the screen where a user creates a recipe from typed text. It fills the view with a
 * creation view model and sends the trimmed input to the creation use case. On success it opens
 * the editor for the new recipe's id and finishes the view. Errors go through resumeOnImportError
 * and showImportError, and the subscription is kept in disposables with the presenter's other
 * work.
 */
package midevio.create

import timber.log.Timber
import com.garrorio.uicomponents.android.LoadingView
import app.presenter.base.MvpPresenterParams
import com.evromex.android.R
import app.galtarex.MideVioCreationParams
import app.galtarex.MideVioCreationViewModel
import app.galtarex.MideVioPresenter
import app.galtarex.RecipeSourceFilter
import recipedomain.CreateMideVioUseCase
import app.rx.ioMainSingle
import app.rx.showLoadingOnSingle
import io.reactivex.rxjava3.kotlin.subscribeBy

class CreateMideVioPresenter(
    private val view: CreateMideVioView,
    private val createMideVioUseCase: CreateMideVioUseCase,
    private val maxWidth: Int,
    private val maxHeight: Int,
    private val mvpPresenterParams: MvpPresenterParams,
    params: MideVioCreationParams
) : MideVioPresenter(params, mvpPresenterParams) {

    /**
     * Errors from the use case first go to resumeOnImportError, which supplies the Single to
     * continue with. Only errors still left after that reach onError, which logs them and shows an
     * import error.
     */
    override fun showRecipeName(recipeInput: String, loadingView: LoadingView) {
        // doOnSubscribe is placed after the threading and loading operators, so
        // view.onCreationStarted runs when subscription begins, before any result arrives.
        disposables.add(
            createMideVioUseCase.execute(recipeInput.trim())
                .onErrorResumeNext { resumeOnImportError(it) }
                .ioMainSingle()
                .showLoadingOnSingle(loadingView)
                .doOnSubscribe { view.onCreationStarted() }
                .subscribeBy(onError = {
                    Timber.e(it, "create customer recipe failed")
                    showImportError(it)
                }, onSuccess = {
                    openEditor(it.id)
                    view.finish()
                })
        )
    }

    /**
     * Each call sends one createdrecipes_add event with option create_recipes through the tracker
     * in mvpPresenterParams.
     */
    override fun onDataLoaded() {
        mvpPresenterParams.eventTracker.trackEvent(
            "createdrecipes_add",
            Pair("option", "create_recipes")
        )
    }

    /**
     * Guided creation hints are on and the menu replace item is off for this source. The same view
     * model goes to the view and to setMideVio, so both share these limits.
     */
    fun openCreateRecipeScreen() {
        val mideVioCreationViewModel = MideVioCreationViewModel(
            imageResource = R.drawable.created_recipe_create_image,
            headlineResId = R.string.created_recipe_create_headline,
            subheadlineResId = R.string.created_recipe_create_subheadline,
            inputLayoutHint = R.string.created_recipe_create_input_hint,
            buttonTextResource = R.string.created_recipe_create_button,
            backgroundHeightResource = R.dimen.created_recipe_background_height,
            counterEnabled = true,
            errorState = false,
            operation = RecipeSourceFilter.MideVioCreation
        )

        view.fillViewWithViewModel(mideVioCreationViewModel)
        mideVio = mideVioCreationViewModel
    }
}
