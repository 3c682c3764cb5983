/*
 * Drives recipe sharing. It waits for a sharing URL, then asks the view to share with a resized
 * thumbnail URL when one exists, or shares the link alone. shareRecipeImage turns an image file
 * into a Uri through the ImageLoader and UriMapper. It falls back to a plain link when the file is
 * null or loading fails. Subscriptions go into the activity presenter's disposables, and the
 * loading view is shown on subscribe.
 */
package app.share2

import app.attrs.ResourceIds
import app.presenter.base.MvpActivity
import app.rx.replaceTransformationTokens
import app.rx.ioMain
import app.rx.showLoadingOnSingle
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import image.cache.ImageLoader
import java.io.File
import app.logging.Logger
import io.reactivex.rxjava3.kotlin.subscribeBy

class ShareRecipePresenter(
    private val view: ShareRecipeView,
    private val createShareRecipeImageFileUriUseCase: ImageLoader,
    private val activity: MvpActivity) : ShareRecipeDelegate {

    override fun shareRecipe(
        loadSharingUrlObservable: Maybe<String>,
        thumbnailUrl: String?,
        recipeTitle: String,
        loadingView: LoadingView
    ) {

        // The disposables container on the activity presenter owns this subscription; disposing it
        // also hides the loading view through doOnDispose.
        activity.presenter.disposables.add(
            subscribeToShareUrl(
                loadSharingUrlObservable
                    .ioMain()
                    .doOnSubscribe(
                        showLoadingOnSubscribe(loadingView)
                    )
                    .doOnDispose { hideLoading(loadingView) },
                thumbnailUrl,
                loadingView,
                recipeTitle
            )
        )
    }

    /**
     * Handlers run in the order error, complete, success. An empty Maybe only hides loading and
     * shares nothing. A success with a thumbnail leaves loading shown while the view shares with
     * the image.
     */
    private fun subscribeToShareUrl(
        sharingUrlObservable: Maybe<String>,
        thumbnailUrl: String?,
        loadingView: LoadingView,
        recipeTitle: String
    ) = sharingUrlObservable
        .subscribeBy(
            { onShareFailed(it, loadingView) },
            { hideLoading(loadingView) },
            { sharingUrl ->
                thumbnailUrl?.let { url ->
                    view.shareRecipeWithImage(
                        loadingView,
                        sharingUrl,
                        url.replaceTransformationTokens("200x166")
                    )
                } ?: run {
                    hideLoading(loadingView)
                    view.shareRecipeLink(recipeTitle, sharingUrl, null)
                }
            }
        )

    override fun shareRecipeImage(
        loadingView: LoadingView,
        recipeTitle: String,
        recipeUrl: String,
        file: File?
    ) {
        // A null file means no image is available, so only the link is shared.
        if (file == null) {
            hideLoading(loadingView)
            view.shareRecipeLink(recipeTitle, recipeUrl, null)
        } else {
            activity.presenter.disposables.add(
                createShareRecipeImageFileUriUseCase.loadImage(file)
                        .map(UriMapper)
                        .ioMain()
                        .showLoadingOnSingle(loadingView)
                        .subscribeBy(
                                {
                                    // The link is still shared without an image, so a failed
                                    // thumbnail never cancels the share.
                                    Logger.d(it, "Failed to provide recipe image thumbnail uri for sharing")
                                    view.shareRecipeLink(recipeTitle, recipeUrl, null)
                                },
                                { uri ->
                                    view.shareRecipeLink(recipeTitle, recipeUrl, uri)
                                }
                        )
            )
        }
    }

    private fun showLoadingOnSubscribe(loadingView: LoadingView) = Consumer<Disposable> { loadingView.setLoading(true) }

    private fun hideLoading(loadingView: LoadingView) {
        loadingView.setLoading(false)
    }

    /**
     * Hides loading, shows the default error resource and logs the cause.
     */
    private fun onShareFailed(it: Throwable, loadingView: LoadingView) {
        hideLoading(loadingView)
        view.showErrorRes(ResourceIds.ATTR_DEFAULT)
        Logger.d(it, "failed to share created recipe")
    }
}
