/*
 * figureOutRecipeSharingUrl asks the repository for a recipe's share URL and signals loading when
 * the request is subscribed. It then passes the result to loadUrl or, on failure, logs the error
 * and shows it.
 */
package detail

import app.api.ApiException
import app.logging.Logger
import app.photo.ImagePickerActions
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainSingle
import domain.CustomerRecipesRepositoryContract
import io.reactivex.rxjava3.kotlin.subscribeBy
import picture.edit.ImageUploadDelegate
import webview.PresenterParams

/**
 * The created recipe's sharing page: loads the service's sharing page of a recipe; a picture for it
 * is taken through [imagePickerActions].
 */
class SharingViewModel(
    private val repository: CustomerRecipesRepositoryContract,
    imagePickerActions: ImagePickerActions,
    params: PresenterParams,
    mvpPresenterParams: MvpPresenterParams
) : ImageUploadDelegate(imagePickerActions, params, mvpPresenterParams) {

    fun figureOutRecipeSharingUrl(recipeId: String) {
        // The subscription is added to disposables so it can be disposed along with the other
        // subscriptions held there. For an error that is not an ApiException, showError gets
        // ErrorType.default.
        disposables.add(
            repository.getShareRecipeUrl(recipeId)
                .ioMainSingle()
                .doOnSubscribe(loadingHandler)
                .subscribeBy(
                    onError = {
                        Logger.error(it, "load customer recipe sharing url failed")
                        showError((it as? ApiException)?.errorType ?: ApiException.ErrorType.default)
                    },
                    onSuccess = { loadUrl(it) }
                )
        )
    }
}
