/*
 * Extends the shared picture editor so that a cropped picture becomes a recipe's image.
 * cropAndSave crops the current bitmap with the inherited four-argument cropAndSave, which yields
 * an image URI string. It then either saves that URI to the recipe at once or skips saving and
 * launches a confirmation action that carries a CreatedRecipeImageInformation. For the whole chain
 * a loading view is shown, and the view's controls and actions are disabled.
 */
package app.recipe.image

import android.content.Context
import android.graphics.RectF
import android.net.Uri
import app.bitmap.CachedUriLoader
import app.bitmap.FitBitmapUseCase
import app.bitmap.MatrixBitmapUseCase
import app.bitmap.ScaleBitmapUseCase
import app.bitmap.UriBitmapLoader
import app.bitmap.BitmapContentUseCase
import app.pictureedit.BitmapDomainMapper
import app.pictureedit.EditPictureView
import app.presenter.base.MvpPresenterParams
import app.recipes2.RecipeImageSaver
import app.rx.createActionIntent
import app.rx.ioMainSingle
import app.rx.showLoadingOnSingle
import com.garrorio.uicomponents.android.LoadingView
import launcher.ReportRecipeLauncher
import io.reactivex.rxjava3.core.Single
import app.logging.Logger
import io.reactivex.rxjava3.kotlin.subscribeBy

class MideVioPictureEditPresenter(
    private val view: EditPictureView,
    private val saveMideVioImageUseCase: RecipeImageSaver,
    loadPictureFileUseCase: CachedUriLoader,
    resizeBitmapUseCase: FitBitmapUseCase,
    mapper: BitmapDomainMapper,
    rotateBitmapUseCase: ScaleBitmapUseCase,
    loadFileExifOrientationUseCase: UriBitmapLoader,
    cropPictureUseCase: MatrixBitmapUseCase,
    saveBitmapToCacheUseCase: BitmapContentUseCase,
    mvpPresenterParams: MvpPresenterParams
) : app.pictureedit.PictureEditPresenter(
    view,
    loadPictureFileUseCase,
    resizeBitmapUseCase,
    mapper,
    rotateBitmapUseCase,
    loadFileExifOrientationUseCase,
    cropPictureUseCase,
    saveBitmapToCacheUseCase,
    mvpPresenterParams
) {

    fun cropAndSave(
        matrixValues: FloatArray,
        scale: Float,
        displayRect: RectF,
        loadingView: LoadingView,
        recipeId: String,
        showImageConfirmation: Boolean,
        pictureConfirmationLauncher: ReportRecipeLauncher,
        context: Context
    ) {
        // With no bitmap loaded there is nothing to crop, so the call returns quietly and the
        // loading view never appears.
        val bitmap = currentBitmap ?: return

        // The URI string from the crop is passed through flatMap unchanged, so both branches
        // deliver the same value to the success handler.
        disposables.add(cropAndSave(bitmap, matrixValues, scale, displayRect)
            .flatMap { imageUriString ->
                if (showImageConfirmation) {
                    // When confirmation is requested, this chain saves nothing to the recipe and
                    // only forwards the URI.
                    Single.just(imageUriString)
                } else {
                    // toSingleDefault turns the save Completable into a Single that emits the same
                    // URI string, while a save error still reaches the error handler.
                    saveMideVioImageUseCase.saveRecipeWithImage(
                        recipeId,
                        imageUriString
                    ).toSingleDefault(imageUriString)
                }
            }
            .ioMainSingle()
            .showLoadingOnSingle(loadingView)
            .doOnSubscribe {
                view.setControlsEnabled(false)
                view.setActionsEnabled(false)
            }
            .doOnTerminate {
                // doOnTerminate covers success and error but not disposal, so doOnDispose repeats
                // the re-enable and the view is never left disabled.
                view.setControlsEnabled(true)
                view.setActionsEnabled(true)
            }
            .doOnDispose {
                view.setControlsEnabled(true)
                view.setActionsEnabled(true)
            }
            .subscribeBy(
                {
                    Logger.error(it, "save customer recipe image failed")
                    view.showError(it)
                },
                {
                    // Here it is the cropped image URI string; with confirmation it is sent to the
                    // confirmation action together with the recipe id.
                    if (showImageConfirmation) {
                        pictureConfirmationLauncher.launch(
                            context.createActionIntent(
                                "com.garrorio.evromex.ACTION_START_CREATED_RECIPE_PICTURE_CONFIRMATION",
                                CreatedRecipeImageInformation(
                                    recipeId = recipeId,
                                    imageUriString = it
                                )
                            )
                        )
                    } else {
                        // This is reached only after saveRecipeWithImage has completed, so the
                        // picture shown is the one just saved to the recipe.
                        val imageUri: Uri = Uri.parse(it)
                        view.showPicture(imageUri)
                    }
                }
            ))
    }
}
