/*
 * Builds PendingIntents that open an activity in a new task, by default DeepLinkActivity with a
 * deep link URI as its data.
 */
package app.deeplink3

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evromex.android.presentation.splash.DeepLinkActivity

fun Context.getRecipeDeepLink(recipeId: String): String {
    return getString(R.string.recipe_deeplink, recipeId)
}

fun Context.createActivityPendingIntent(
    requestCode: Int,
    action: String?,
    deeplink: String,
    activityClass: Class<*>,
    setExtra: Intent.() -> Unit
): PendingIntent {
    val intent = Intent(this, activityClass)
    intent.action = action
    intent.setExtra()
    // FLAG_IMMUTABLE stops the sender from altering the intent, and requestCode keeps otherwise
    // equal intents from sharing one PendingIntent.
    return PendingIntent.getActivity(
        this,
        requestCode,
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * The default setExtra normalizes the parsed link into the intent's data, which lowercases its
 * scheme.
 */
fun Context.createDeepLinkPendingIntent(
    requestCode: Int,
    action: String? = null,
    deeplink: String = "",
    activityClass: Class<*> = DeepLinkActivity::class.java,
    setExtra: Intent.() -> Unit = {
        setDataAndNormalize(Uri.parse(deeplink))
    }
) = createActivityPendingIntent(requestCode, action, deeplink, activityClass, setExtra)
