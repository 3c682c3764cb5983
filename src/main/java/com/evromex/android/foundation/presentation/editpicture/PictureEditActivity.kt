/*
 * Lets the user rotate, move and scale a picture under a fixed square mask and then crop it, while
 * a presenter does the loading, rotating and cropping. onCreate reads the request extra, sizes and
 * places the mask once the window has a layout, and asks the presenter to load the picture with
 * any saved rotation. The presenter calls back through the view methods to show the bitmap, toggle
 * the controls and the loading indicator, and finish with the cropped image's URI as the result.
 * EditPictureContract starts this screen by its action and reads that URI back.
 */
package com.evromex.android.foundation.presentation.editpicture

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import com.garrorio.uicomponents.android.LoadingView
import com.garrorio.uicomponents.android.applyColorFilter
import com.garrorio.uicomponents.android.setVisible
import databinding.EditPictureBinding
import app.rx.createActionIntent
import app.attrs.ColorResources
import app.attrs.DimenResources
import app.attrs.ImageResources
import app.presenter.base.MvpActivity
import app.pictureedit.EditPictureView
import app.pictureedit.PictureEditDetailInfo
import app.pictureedit.PictureEditPresenter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class PictureEditActivity :
    MvpActivity(),
    EditPictureView,
    LoadingView {

    private companion object {}

    // resolves the presenter from the dependency scope, with this activity as parameter
    override val presenter: PictureEditPresenter by inject { parametersOf(this) }
    protected lateinit var binding: EditPictureBinding

    private fun getDimenPixels(resId: Int) = resources.getDimension(resId).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or differently typed extra yields null, which the later safe calls pass on.
        val actionData = intent.getParcelableExtra<Parcelable>("action data") as? PictureEditDetailInfo

        val editPictureBinding = EditPictureBinding.inflate(layoutInflater)
        editPictureBinding.apply {
            setContentView(root)
            rotateIcon.setIcon(ContextCompat.getDrawable(this@PictureEditActivity, ImageResources.icRotate))
            rotateIcon.setColor(ColorResources.iconEnabled)
            loadingView.applyColorFilter(ContextCompat.getColor(this@PictureEditActivity, ColorResources.loadingIndicator))

            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            this@PictureEditActivity.window.decorView.apply {
                // The listener stays registered, so the mask is recomputed on every layout pass
                // once the decor view has a nonzero size.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (measuredWidth > 0 && measuredHeight > 0) {
                            // The mask takes the smallest of three sizes; for example, a max size
                            // of 300, a width of 1080 - 2 * 32 = 1016 and a height of 1500 - 200 -
                            // 2 * 40 = 1220 give 300.
                            val maskSize = listOf(
                                this@PictureEditActivity.getDimenPixels(DimenResources.maskMaxSize),
                                maskView.width - this@PictureEditActivity.getDimenPixels(DimenResources.maskHorizontalMargin) * 2,
                                // space between the top bar and the apply button, minus margins
                                (buttonApplyCrop.top - appBar.bottom - 2 * resources.getDimension(DimenResources.maskVerticalMargin)).toInt()
                            ).minOrNull()!!

                            // The center lies at half the app bar's width across and half the gap
                            // between its bottom and the apply button's top down: right 1080, left
                            // 0, bottom 200 and top 1500 give (540, 650).
                            maskView.setUseRoundEditMask(actionData?.useRoundEditMask)
                            // initialize the mask position
                            maskView.setMaskCenter(
                                maskSize,
                                PointF(
                                    (appBar.right - appBar.left) / 2f,
                                    (buttonApplyCrop.top - appBar.bottom) / 2f
                                )
                            )
                            // The touch view is resized to the mask's square, so both share one
                            // size.
                            touchView.layoutParams.apply {
                                width = maskSize
                                height = maskSize
                            }
                        }
                    }
                })
            }
        }
        // The binding is assigned after setup; onPause, onResume and the view callbacks read it,
        // while the layout listener uses the local binding.
        binding = editPictureBinding

        val pictureUri = Uri.parse(actionData?.pictureUri)
        // A rotation saved under "user rotation" is restored, and 0 is used otherwise;
        // onSaveInstanceState writes the same key from presenter.rotation.
        presenter.loadPicture(pictureUri, this, savedInstanceState?.getFloat("user rotation", 0f) ?: 0f)
    }

    /**
     * Click handlers exist only between onResume and onPause, so taps while the screen is paused
     * never reach the presenter.
     */
    override fun onPause() {
        super.onPause()
        binding.apply {
            rotateIcon.setOnClickListener(null)
            buttonApplyCrop.setOnClickListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.apply {
            rotateIcon.setOnClickListener {
                presenter.rotatePicture(rotateIcon)
            }
            buttonApplyCrop.setOnClickListener {
                // read the current image matrix of the photo view
                val matrix = Matrix()
                // This copies the touch view's current display matrix; getValues then yields its
                // nine entries in row-major order, which are passed on with the scale and the
                // display rect.
                touchView.getDisplayMatrix(matrix)
                val matrixValues = FloatArray(9)
                matrix.getValues(matrixValues)

                // crop picture
                val scale = touchView.scale
                // When there is no display rect, nothing is cropped.
                touchView.displayRect?.let {
                    applyDisplayMatrix(matrixValues, scale, it)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat("user rotation", presenter.rotation)
    }

    override fun showBitmap(bitmap: Bitmap) {
        binding.touchView.also {
            it.setImageBitmap(bitmap)
            it.requestLayout()
        }
    }

    /**
     * The screen finishes before super is called, so up navigation always closes it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun setLoading(isEnable: Boolean) {
        binding.loadingView.setVisible(isEnable)
    }

    override fun setPhotoEnabled(isEnable: Boolean) {
        binding.touchView.setEnabled(isEnable)
    }

    /**
     * The image URI becomes the data of a RESULT_OK result and the screen closes; showPicture ends
     * the same way.
     */
    override fun finishWithImage(imageUri: Uri) {
        setResult(RESULT_OK, Intent().setData(imageUri))
        finish()
    }

    override fun setRotateEnabled(isEnable: Boolean) {
        binding.rotateIcon.apply {
            setEnabled(isEnable)
            setColor(if (isEnable) ColorResources.iconEnabled else ColorResources.iconDisabled)
        }
    }

    /**
     * This covers only the photo and the rotate icon; the apply button is toggled separately by
     * setActionsEnabled.
     */
    override fun setControlsEnabled(isEnable: Boolean) {
        setPhotoEnabled(isEnable)
        setRotateEnabled(isEnable)
    }

    override fun setActionsEnabled(isEnable: Boolean) {
        binding.buttonApplyCrop.isEnabled = isEnable
    }

    override fun showPicture(imageUri: Uri) = finishWithImage(imageUri)

    /**
     * The method is open so a subclass can handle the crop values differently; by default they go
     * to the presenter together with this activity.
     */
    open fun applyDisplayMatrix(
        matrixValues: FloatArray,
        scale: Float,
        displayRect: RectF
    ) {
        presenter.cropPicture(matrixValues, scale, displayRect, this)
    }

    class EditPictureContract : ActivityResultContract<PictureEditDetailInfo, Uri?>() {
        override fun createIntent(context: Context, input: PictureEditDetailInfo): Intent {
            return context.createActionIntent("com.garrorio.evromex.ACTION_START_EDIT_PICTURE", input)
        }

        /**
         * The intent's data is returned without looking at resultCode, and a result with no intent
         * gives null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return intent?.data
        }
    }
}
