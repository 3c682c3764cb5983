/*
 * Previews a picture and lets the user confirm it for a recipe. onCreate passes the image URI from
 * the action data to the presenter, which returns a bitmap through showBitmap, and the submit
 * button, wired only while resumed, asks the presenter to save the image for the recipe id. When
 * the presenter calls showPicture, the activity returns RESULT_OK with the URI as its data and
 * finishes, while up navigation returns RESULT_CANCELED.
 */
package com.evromex.android.galtarex.presentation.edit.picture

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.garrorio.uicomponents.android.LoadingView
import databinding.CreatedRecipePictureConfirmationBinding
import app.presenter.base.MvpActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.recipe.image.CreatedRecipeImageInformation
import app.recipe.image.MideVioImageView as CreatedRecipeImageView
import app.recipe.image.MideVioImagePresenter
import app.rx.setupToolbar

class CreatedRecipePictureConfirmationActivity : MvpActivity(), CreatedRecipeImageView {

    override val presenter: MideVioImagePresenter by inject {
        parametersOf(this)
    }

    /**
     * Read from the intent on every access; null if the extra is missing or of another type.
     */
    private val actionData: CreatedRecipeImageInformation?
        get() = intent.getParcelableExtra<Parcelable>("action data") as? CreatedRecipeImageInformation

    private lateinit var binding: CreatedRecipePictureConfirmationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreatedRecipePictureConfirmationBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            setupToolbar(it.toolbar)
        }
        actionData?.imageUriString?.let {
            presenter.loadPicture(it)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        setResult(RESULT_CANCELED)
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onPause() {
        super.onPause()
        binding.submitButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        // The clicked view goes to the presenter as a LoadingView, so the cast requires the submit
        // button to be one.
        binding.submitButton.setOnClickListener { view ->
            actionData?.let {
                presenter.saveRecipeImage(
                    it.recipeId,
                    it.imageUriString,
                    view as LoadingView
                )
            }
        }
    }

    override fun showBitmap(bitmap: Bitmap) {
        binding.previewImage.setImageBitmap(bitmap)
        binding.previewImage.clipToOutline = true
    }

    override fun showPicture(imageUri: Uri) {
        setResult(RESULT_OK, Intent().setData(imageUri))
        finish()
    }
}
