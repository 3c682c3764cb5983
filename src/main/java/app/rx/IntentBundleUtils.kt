package app.rx

import android.content.Intent
import android.os.Bundle

/** Hands the intent that opened a screen to its fragment: the intent itself and its extras. */
object IntentBundleUtils {

    private const val KEY_INTENT = "wrapped intent"

    fun wrapIntentInBundle(intent: Intent): Bundle = Bundle().apply {
        intent.extras?.let { putAll(it) }
        putParcelable(KEY_INTENT, intent)
    }
}
