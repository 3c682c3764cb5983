package customerrecipeedit

import android.net.Uri
import app.api.ApiException
import app.di.modules.DetailId
import app.logging.Logger
import app.photo.ImagePickerActions
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import domain.CustomerRecipesRepositoryContract
import io.reactivex.rxjava3.kotlin.subscribeBy
import picture.edit.ImageUploadDelegate
import webview.PresenterParams

/**
 * The created-recipe editor: loads the service's edit page of a recipe, takes pictures for it
 * through [imagePickerActions], removes its picture, and dispatches the page's follow-up actions.
 */
class MideVioEditPresenter(
    private val repository: CustomerRecipesRepositoryContract,
    imagePickerActions: ImagePickerActions,
    params: PresenterParams,
    mvpPresenterParams: MvpPresenterParams
) : ImageUploadDelegate(imagePickerActions, params, mvpPresenterParams) {

    private var loadedRecipeId: String? = null

    fun isRecipeLoaded(): Boolean = loadedRecipeId != null

    fun loadRecipe(recipeId: String) {
        disposables.add(
            repository.getEditPageUrl(recipeId)
                .ioMainSingle()
                .doOnSubscribe(loadingHandler)
                .subscribeBy(
                    onError = {
                        Logger.error(it, "load customer recipe edit url failed")
                        showError((it as? ApiException)?.errorType ?: ApiException.ErrorType.default)
                    },
                    onSuccess = { url ->
                        loadedRecipeId = recipeId
                        loadUrl(url)
                    }
                )
        )
    }

    /** Sets the recipe without a picture, then shows the page again. */
    fun removeRecipeImage(recipeId: String) {
        disposables.add(
            repository.uploadRecipeImage(recipeId)
                .ioMainCompletable()
                .subscribeBy(
                    onError = { Logger.error(it, "remove customer recipe image failed") },
                    onComplete = { loadCurrentPage() }
                )
        )
    }

    /** The edited picture is saved with the recipe: the page shows it once reloaded. */
    override fun onImageCaptured(imageUri: Uri) {
        super.onImageCaptured(imageUri)
        loadCurrentPage()
    }

    fun dispatchAction(actionId: String, data: String, onComplete: () -> Unit = {}) =
        executeAction(actionId, DetailId(data), onFinished = onComplete)
}
