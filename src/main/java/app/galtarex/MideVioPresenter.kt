/*
 * Shared base for presenters of a customer recipe creation screen, holding the typed recipe name
 * as Compose state and the current error view model in mideVio. Name edits update the state,
 * re-run mideVio's text validator and toggle the submit button. Import failures become view models
 * through the error mapper, and resumeOnImportError first adds the recipe limit to them.
 * Subclasses supply data loading and name display.
 */
package app.galtarex

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.di.modules.DetailId
import com.evromex.android.R
import app.logging.Logger
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.norlatra.NorlaTraException
import app.rx.ioMainSingle
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy

abstract class MideVioPresenter(
    private val params: MideVioCreationParams,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(
    mvpPresenterParams,
    params.view
) {

    private val mutableNameState: MutableState<String> = mutableStateOf("")
    val nameState: State<String> = mutableNameState
    /**
     * Null until showImportError stores a mapped error; onViewCreated and onNameChanged read it.
     */
    var mideVio: MideVioCreationViewModel? = null

    abstract fun onDataLoaded()

    abstract fun showRecipeName(name: String, loadingView: LoadingView)

    override fun onViewCreated() {
        super.onViewCreated()
        // A deep-link import can be submitted even with an empty name; otherwise the current name
        // must contain a non-blank character.
        params.view.setSubmitEnabled(
            mideVio?.operation == RecipeSourceFilter.RecipeImportationViaDeepLink || !nameState.value.isBlank()
        )
    }

    override fun clearDisposables() {
        super.onViewCreated()
        params.view.setLoadingVisible(false)
    }

    /**
     * An import failure becomes a view model that is shown and kept as mideVio, so later
     * name checks use it. Other errors get a generic dialog.
     */
    fun showImportError(throwable: Throwable) {
        if (throwable is NorlaTraException) {
            // When errorMessageId is present, its string form is passed in a one-item list; when
            // it is absent, the mapper gets null.
            params.norlaTraErrorMapper.toUiModel(
                throwable.type,
                throwable.errorMessageId?.toString()?.let { listOf(it) }
            ).also {
                params.view.fillViewWithViewModel(it)
                mideVio = it
            }
        } else {
            params.view.showError(R.string.creation_error_dialog_message)
        }
    }

    /**
     * Always yields an error, so it fits as an error-resume step for any result type. A
     * NorlaTraException is rethrown with the same type plus the privileges' recipeLimit, while a
     * failed privileges load or any other error passes through unchanged.
     */
    fun <T : Any> resumeOnImportError(throwable: Throwable): Single<T> =
        if (throwable is NorlaTraException) {
            params.loadMideVioPrivilegesUseCase(forceRefresh = false)
                .flatMap {
                    Single.error<T>(
                        NorlaTraException(throwable.type, it.recipeLimit)
                    )
                }
        } else Single.error(throwable)

    fun onNameChanged(newName: String) {
        mutableNameState.value = newName
        mideVio?.let { viewModel ->
            if (viewModel.hasTextValidation) {
                params.view.fillViewWithViewModel(
                    viewModel.copy(
                        errorState = viewModel.textValidator(newName)
                    )
                )
            }
        }
        // Here the button follows only the new name: for example "  " disables it and "Soup"
        // enables it.
        params.view.setSubmitEnabled(
            newName.isNotBlank()
        )
    }

    protected fun openEditor(recipeId: String) {
        executeAction("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_EDIT", DetailId(recipeId))
    }

    fun openTutorialCourseUrl() {
        params.view.setLoadingVisible(true)
        // On success the loading indicator stays on while the web view action starts; only the
        // error path hides it.
        val disposable = params.loadTutorialCourseUrlUseCase().ioMainSingle().subscribeBy(
            onError = {
                params.view.setLoadingVisible(false)
                Logger.logError(it, "load foundation url failed")
            },
            onSuccess = {
                executeAction("com.garrorio.evromex.ACTION_START_WEB_VIEW", DetailId(it))
            }
        )
        disposables.add(disposable)
    }
}
