package app.rx

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import app.attrs.ImageResources
import app.presenter.base.MvpActivity

/**
 * The method opens a bottom sheet to share text from the current activity.
 * From the bottomsheet, only the apps, which can handle the provided [content]
 * are listed to be chosen from.
 *
 * @param title - /title of the share intent
 * @param subject - /subject of the share intent
 * @param content - the text to be shared.
 * @param contentType - the type of shared text.
 */
fun Activity.shareText(
    title: String? = null,
    subject: String,
    content: String,
    contentType: String,
    clipData: ClipData? = null,
) {
    val sendIntent =
        Intent().apply {
            action = Intent.ACTION_SEND
            type = contentType
            putExtra(Intent.EXTRA_TEXT, content)
            putExtra(Intent.EXTRA_TITLE, title)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            // Read permission is granted only when clip data is passed, so receivers can open its
            // URIs.
            if (clipData != null) {
                this.clipData = clipData
                // This assignment replaces any flags set earlier.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
        }

    // The chooser has no title of its own. The title only travels as EXTRA_TITLE.
    val shareIntent =
        Intent.createChooser(
            sendIntent,
            null
        )
    startActivity(shareIntent)
}

fun MvpActivity.setupToolbar(
    toolbar: Toolbar,
    hasNavIcon: Boolean = false,
    hasTitle: Boolean = false
) {
    setSupportActionBar(toolbar)
    supportActionBar?.let {
        // Up is always enabled, and hasNavIcon only changes its icon.
        it.setDisplayHomeAsUpEnabled(true)
        it.setDisplayShowTitleEnabled(hasTitle)
        if (hasNavIcon) {
            it.setHomeAsUpIndicator(ImageResources.o)
        }
    }
}

/** The toolbar's navigation icon, which goes back. */
fun MvpActivity.showNavigationIcon(toolbar: Toolbar) {
    toolbar.setNavigationIcon(ImageResources.navigation_icon)
    toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
}

fun Activity.hideKeyboard() {
    val view = currentFocus
    // Without a focused view there is no window token, so the keyboard is left as it is.
    if (view != null) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
