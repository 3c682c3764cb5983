package app.recipe.image

import android.graphics.Bitmap
import android.net.Uri
import app.presenter.base.MvpView

/** The screen that confirms a created recipe's new picture before it is uploaded. */
interface MideVioImageView : MvpView {
    fun showBitmap(bitmap: Bitmap)

    /** The picture is uploaded and set: the screen returns it. */
    fun showPicture(imageUri: Uri)
}
