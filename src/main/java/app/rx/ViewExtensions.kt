/*
 * Small Android helpers covering text-change and keyboard handling, intents for in-app actions,
 * resource reads, visibility checks, window insets and HTML parsing. The keyboard helper follows a
 * set order: it requests focus first and shows the input method only once the window has focus.
 */
package app.rx

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.attrs.BooleanResources
import app.di.modules.getDetailIdValue
import app.di.modules.putActionDataToIntent
import com.google.android.material.textfield.TextInputEditText

/**
 * The returned watcher is the handle needed to remove the listener later; only afterTextChanged
 * does any work.
 */
fun TextInputEditText.addAfterTextChangedListener(afterTextChanged: (String) -> Unit): TextWatcher {
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
    addTextChangedListener(textWatcher)
    return textWatcher
}

/**
 * Builds a package-bound intent for an action, attaches the optional data and subpage title, then
 * adds task flags chosen by action id.
 */
fun Context.createActionIntent(
    actionId: String,
    data: Parcelable? = null,
    subPageTitle: Int? = null
): Intent {
    val intent = Intent(actionId).apply {
        `package` = applicationContext.packageName
        data?.let {
            putActionDataToIntent(it)
        }

        // A title id of zero is treated like null and is not added.
        subPageTitle?.takeIf { it != 0 }
            ?.let { putExtra("id of toolbar title for subpages", it) }
    }

    // addFlags returns the same intent. Login, home and force-update actions start a new task and
    // clear the old one, while the legal and privacy screens use single-top in a new task.
    return when (actionId) {
        "com.garrorio.evromex.ACTION_START_LOGIN_LEGACY" -> intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        "com.garrorio.evromex.ACTION_START_LOGIN_CODE_GRANT" -> intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        "com.garrorio.evromex.ACTION_START_HOME" -> intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        "com.garrorio.evromex.ACTION_START_FORCE_UPDATE" -> intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        "com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_LEGAL_UPDATE" -> intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        "com.garrorio.evromex.ACTION_START_PRIVACY_POLICY" -> intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        // The browser gets its own view intent instead of the package-bound one
        "com.garrorio.evromex.ACTION_START_WEB_BROWSER" -> Intent(Intent.ACTION_VIEW, Uri.parse(data?.getDetailIdValue()))
        else -> intent
    }
}

/**
 * Requests focus, then shows the keyboard once both the view and its window have focus, waiting
 * for a window-focus event when needed.
 */
fun View.focusAndShowKeyboard() {
    fun View.showTheKeyboardNow() {
        if (isFocused) {
            post {
                showSoftInput(this, this@focusAndShowKeyboard)
            }
        }
    }

    requestFocus()
    if (hasWindowFocus()) {
        showTheKeyboardNow()
    } else {
        val focusListener = object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    this@focusAndShowKeyboard.showTheKeyboardNow()
                    // The listener removes itself after focus is first gained, so it fires once; a
                    // loss of focus leaves it registered.
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        }
        viewTreeObserver.addOnWindowFocusChangeListener(focusListener)
    }
}

/**
 * The first view only supplies the context for the InputMethodManager, and the second is the view
 * the keyboard targets. At the call site both are the same view.
 */
private fun showSoftInput(showTheKeyboardNow: View, focusAndShowKeyboard: View) {
    (showTheKeyboardNow.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        focusAndShowKeyboard,
        InputMethodManager.SHOW_IMPLICIT
    )
}

/** Returns this Fragment's context if it is available, otherwise throws an [IllegalStateException]. */
fun Fragment.requireContextOrThrow(): Context = context
    ?: throw IllegalStateException("Context is not available in current state")

/**
 * Resolves references in the resource and reads its value as a float.
 */
fun Context.getFloatResource(resId: Int) = TypedValue().apply {
    resources.getValue(resId, this, true)
}.float

/**
 * The range is half-open: isInRange(5.0, 0.0, 5.0) is false, while isInRange(0.0, 0.0, 5.0) is
 * true.
 */
fun isInRange(value: Double, min: Double, max: Double): Boolean = value >= min && value < max

/**
 * Always reads the same boolean resource, BooleanResources.flag_res.
 */
fun Context.getBooleanResource(): Boolean = resources.getBoolean(BooleanResources.flag_res)

/**
 * The top threshold pixels of the screen are excluded. For example, with 100, a view visible only
 * in rows 0 to 99 counts as not visible.
 */
fun View.isVisibleWithin(threshold: Int = 0): Boolean {
    if (!isShown) {
        // View is not visible at all
        return false
    }
    // Get the visible portion of view's rect
    val actualPosition: Rect = Rect().also {
        getGlobalVisibleRect(it)
    }
    // Define visible part of the screen
    val screen: Rect = Rect(
        0, threshold, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels
    )
    // True if some part of view is visible
    return actualPosition.intersect(screen)
}

/**
 * The listener can be set after requesting insets because dispatch happens in a later layout pass.
 * The insets are returned unconsumed, so the view's children still receive them.
 */
fun View.applyWindowInsetsListener(callback: (WindowInsetsCompat) -> Unit) {
    ViewCompat.requestApplyInsets(this)
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        callback.invoke(insets)
        insets
    }
}

fun String.fromHtml(): Spanned = fromHtmlWithHandler(null)

/**
 * Legacy mode separates block elements with blank lines. No image getter is passed, and the
 * handler receives any tags Html does not handle itself.
 */
fun String.fromHtmlWithHandler(handler: Html.TagHandler?): Spanned =
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY, null, handler)
