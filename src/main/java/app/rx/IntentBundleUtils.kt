/*
 * Stores an Intent in a Bundle and reads it back from a fragment's arguments under the same key.
 * The object wrappers delegate to the extension functions.
 */
package app.rx

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

public fun Intent.wrapIntentInBundle(): Bundle {
    val bundle = Bundle()
    bundle.putParcelable("BUNDLE_EXTRA", this)
    return bundle
}

fun Fragment.getIntentArgument(): Intent? {
    val intent = arguments?.getParcelable<Intent>("BUNDLE_EXTRA")
    // Setting the fragment class's loader lets Parcelable extras inside the intent be
    // unmarshalled.
    intent?.setExtrasClassLoader(this::class.java.classLoader)
    return intent
}

/** The same helpers for callers that reach them through an object. */
object IntentBundleUtils {
    fun wrapIntentInBundle(intent: Intent): Bundle = intent.wrapIntentInBundle()

    fun getIntentArgument(fragment: Fragment): Intent? = fragment.getIntentArgument()
}
