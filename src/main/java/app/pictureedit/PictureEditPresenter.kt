/*
 * Drives the picture editor: it loads an image from a URI, fits it within 2048x2048, rotates it by
 * the angle read from the URI plus a requested angle, and shows it. Each later rotation turns the
 * current bitmap by -90 degrees and adds to rotation. Cropping applies the view's matrix, saves
 * the result to cache and passes its URI back to the view. Work runs through ioMainSingle with a
 * loading view, and subscriptions go into the base presenter's disposables. Each new bitmap
 * recycles the one it replaces.
 */
package app.pictureedit

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import app.attrs.ResourceIds
import app.bitmap.BitmapContentUseCase
import app.bitmap.CachedUriLoader
import app.bitmap.FitBitmapUseCase
import app.bitmap.MatrixBitmapUseCase
import app.bitmap.ScaleBitmapUseCase
import app.bitmap.UriBitmapLoader
import app.bitmap2.BitmapContent
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainSingle
import app.rx.showLoadingOnSingle
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

open class PictureEditPresenter(
    private val view: EditPictureView,
    private val loadPictureFileUseCase: CachedUriLoader,
    private val resizeBitmapUseCase: FitBitmapUseCase,
    private val mapper: BitmapDomainMapper,
    private val rotateBitmapUseCase: ScaleBitmapUseCase,
    private val loadFileExifOrientationUseCase: UriBitmapLoader,
    private val cropPictureUseCase: MatrixBitmapUseCase,
    private val saveBitmapToCacheUseCase: BitmapContentUseCase,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

    /**
     * The bitmap now shown; null until loadPicture succeeds, so cropPicture and rotatePicture do
     * nothing before then.
     */
    var currentBitmap: BitmapContent? = null
        private set

    /**
     * Degrees applied on top of the angle read from the URI; loadPicture resets it and
     * rotatePicture subtracts 90 each time.
     */
    var rotation = 0F

    private fun replaceBitmap(bitmapContent: BitmapContent) {
        // The old Bitmap is recycled here, so no other reference to it may be drawn afterwards.
        currentBitmap?.let { (it.content as Bitmap).recycle() }
        currentBitmap = bitmapContent
        view.showBitmap(mapper.toBitmap(bitmapContent))
    }

    fun cropAndSave(bitmapContent: BitmapContent, matrixValues: FloatArray, scale: Float, displayRect: RectF): Single<String> {
        // Scales by the matrix to the display rect's width and height, then stores the result and
        // yields its string.
        return cropPictureUseCase.scaleByMatrix(bitmapContent, matrixValues, scale, displayRect.width(), displayRect.height())
            .flatMap { saveBitmapToCacheUseCase.loadBitmapContent(it) }
    }

    fun loadPicture(uri: Uri, loadingView: LoadingView, rotation: Float) {
        disposables.add(
            ioMainSingle(
                loadPictureFileUseCase.loadFromCache(uri.toString())
                    .flatMap { bitmapContent ->
                        resizeBitmapUseCase.scaleToFit(bitmapContent, 2048, 2048)
                    }
                    .flatMap { resizeBitmap ->
                        loadFileExifOrientationUseCase.loadFromUri(uri.toString())
                            .flatMap {
                                // the requested rotation is applied on top of the EXIF orientation
                                this.rotation = rotation
                                // Example: a read angle of 90 plus a requested 180 rotates the
                                // bitmap by 270.
                                rotateBitmapUseCase.scaleBitmap(
                                    resizeBitmap,
                                    it + rotation
                                )
                            }
                    }
            )
                .showLoadingOnSingle(loadingView)
                .subscribeBy({
                    // A load failure ends the editor after showing the error.
                    view.showMessage(ResourceIds.pictureEditError)
                    view.finish()
                    Timber.e(it, "failed load picture")
                }, {
                    replaceBitmap(it)
                })
        )
    }

    fun cropPicture(matrixValues: FloatArray, scale: Float, displayRect: RectF, loadingView: LoadingView) {
        currentBitmap?.also {
            disposables.add(
                ioMainSingle(cropAndSave(it, matrixValues, scale, displayRect))
                    .showLoadingOnSingle(loadingView)
                    .subscribeBy({
                        view.showMessage(ResourceIds.pictureEditError)
                    }) {
                        view.finishWithImage(Uri.parse(it))
                    }
            )
        }
    }

    fun rotatePicture(loadingView: LoadingView) {
        currentBitmap?.also {
            disposables.add(
                ioMainSingle(rotateBitmapUseCase.scaleBitmap(it, -90F))
                    .showLoadingOnSingle(loadingView)
                    .subscribeBy({
                        view.showMessage(ResourceIds.pictureEditError)
                    }) {
                        // Changed only after a successful rotation, so rotation keeps matching the
                        // bitmap on screen.
                        rotation = rotation.plus(-90F)
                        replaceBitmap(it)
                    }
            )
        }
    }

    companion object
}
