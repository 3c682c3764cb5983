/*
 * Creates an action intent restricted to this app's own package, so only its components can
 * resolve it.
 */
package app.rx

import android.content.Context
import android.content.Intent

fun Context.createPackageIntent(actionId: String): Intent = Intent(actionId).apply {
    `package` = applicationContext.packageName
}
