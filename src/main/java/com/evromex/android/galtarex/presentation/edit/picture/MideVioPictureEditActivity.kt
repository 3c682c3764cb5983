/*
 * Crop screen for recipe pictures, built on a generic picture editor. The recipe id and a
 * show-confirmation flag come from additional information nested in the launch extra, and the flag
 * also picks the apply button's label. Applying the crop gives the presenter the display matrix,
 * recipe id, flag and a result launcher. The activity that launcher starts decides this screen's
 * result: OK with a URI finishes with the image, and anything else cancels. PictureEditContract
 * lets callers start this screen by its action and read back a URI.
 */
package com.evromex.android.galtarex.presentation.edit.picture

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.evromex.android.foundation.presentation.editpicture.PictureEditActivity
import com.garrorio.uicomponents.android.LoadingView
import galtarex.R
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.pictureedit.PictureEditDetailInfo
import app.recipe.image.CreatedRecipeAdditionalInformation
import app.recipe.image.MideVioPictureEditPresenter as PictureEditPresenter
import app.rx.createActionIntent

class MideVioPictureEditActivity : PictureEditActivity(), LoadingView {

    private val editor: PictureEditPresenter by inject {
        parametersOf(this)
    }

    /**
     * Null when the extra is absent, isn't a PictureEditDetailInfo, or carries other additional
     * information; cropping then does nothing.
     */
    private val editPictureData: CreatedRecipeAdditionalInformation?
        get() =
            (intent.getParcelableExtra<Parcelable>("action data") as? PictureEditDetailInfo)
                ?.additionalInformation as? CreatedRecipeAdditionalInformation

    override val presenter
        get() = editor

    override fun applyDisplayMatrix(matrixValues: FloatArray, scale: Float, displayRect: RectF) {
        editPictureData?.let {
            editor.cropAndSave(
                matrixValues, scale,
                displayRect,
                this,
                it.recipeId,
                it.showImageConfirmation,
                pictureEditLauncher,
                this
            )
        }
    }

    /**
     * Initialized together with the activity, which meets the rule that result launchers be
     * registered before the activity starts.
     */
    private val pictureEditLauncher: ActivityResultLauncher<Intent>
            = registerForActivityResult(StartActivityForResult()) {
          it.result()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editPictureData?.let {
            binding.buttonApplyCrop.setText(
                if (it.showImageConfirmation) {
                    R.string.picture_confirmation_button_submit
                } else {
                    R.string.page_title_customer_recipes
                }
            )
        }
    }

    private fun ActivityResult.result() {
        val uri = data?.data
        when {
            // RESULT_OK without a data URI is treated as a cancel.
            resultCode == RESULT_OK && uri != null ->
                finishWithImage(uri)
            else -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    class PictureEditContract : ActivityResultContract<PictureEditDetailInfo, Uri?>() {
        override fun createIntent(context: Context, input: PictureEditDetailInfo): Intent {
            return context.createActionIntent(
              "com.garrorio.evromex.ACTION_START_EDIT_CUSTOMER_RECIPE_PICTURE",
              input
            )
        }

        /**
         * Reads only the result intent's data and does not check resultCode; a missing intent
         * gives null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return intent?.getData()
        }
    }
}
