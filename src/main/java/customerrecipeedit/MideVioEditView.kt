package customerrecipeedit

import android.net.Uri
import app.photo.PictureEditView
import webviewcontract.WebViewView

/** The created-recipe editor page: a web view that also takes pictures for the recipe. */
interface MideVioEditView : WebViewView, PictureEditView {
    /** The server refused the user's rights on the recipe; [profileUri] is the profile page. */
    fun showInsufficientPermissionsDialog(profileUri: Uri)
}
