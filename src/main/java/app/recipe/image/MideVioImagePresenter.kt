/*
 * Presents a recipe image. loadPicture reads cached bitmap data for a URI string through
 * ioMainSingle, maps it to a bitmap and hands it to the view. saveRecipeImage saves that URI to
 * the recipe behind a loading view, then shows the picture or an error dialog. Both subscriptions
 * are added to the inherited disposables, so clearing them drops any pending load or save.
 */
package app.recipe.image

import android.net.Uri
import app.bitmap.CachedUriLoader
import app.pictureedit.BitmapDomainMapper
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.recipes2.RecipeImageSaver
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import app.rx.showLoadingOnCompletable
import com.garrorio.uicomponents.android.LoadingView
import app.logging.Logger
import io.reactivex.rxjava3.kotlin.subscribeBy

class MideVioImagePresenter(
    private val loadPictureFileUseCase: CachedUriLoader,
    private val saveMideVioImageUseCase: RecipeImageSaver,
    private val mapper: BitmapDomainMapper,
    private val view: MideVioImageView,
    params: MvpPresenterParams
) : BaseActionPresenter(
    params,
    view
) {

    fun loadPicture(imageUriString: String) {
        // A load failure is only logged, so the view receives no bitmap and no error dialog
        // appears.
        disposables.add(loadPictureFileUseCase.loadFromCache(
            imageUriString
        ).ioMainSingle()
            .subscribeBy(
                { Logger.error(it, "failed to load picture file for imageUri=$imageUriString") },
                { bitmapData ->
                    view.showBitmap(
                        mapper.toBitmap(bitmapData)
                    )
                }
            ))
    }

    fun saveRecipeImage(recipeId: String, imageUriString: String, loadingView: LoadingView) {
        // Passes true as the third argument, unlike the two-argument call in
        // MideVioPictureEditPresenter.
        disposables.add(saveMideVioImageUseCase.saveRecipeWithImage(
            recipeId,
            imageUriString,
            true
        ).ioMainCompletable()
            .showLoadingOnCompletable(loadingView)
            .subscribeBy(
                { error ->
                    Logger.error(error, "save customer recipe image failed")
                    // This goes through the showError extension, so a ProfileSaveException shows
                    // the profile-save message instead of the generic one.
                    view.showError(error)
                },
                {
                    // The saver is a Completable and returns nothing, so the picture is shown from
                    // the same URI string that was passed in.
                    val imageUri: Uri = Uri.parse(imageUriString)
                    view.showPicture(imageUri)
                }
            ))
    }
}
