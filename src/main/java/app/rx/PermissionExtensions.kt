/*
 * Runtime permission helpers: withPermission runs onGranted at once if the permission is already
 * held, and otherwise asks the system with requestCode. onPermissionResult maps a result to
 * callbacks.
 */
package app.rx

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun Activity.withPermission(
    permission: String,
    requestCode: Int,
    onGranted: () -> Unit = {}
) {
    when {
        ContextCompat.checkSelfPermission(this, permission) ==
            PackageManager.PERMISSION_GRANTED -> onGranted()
        else -> ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
    }
}

fun Activity.onPermissionResult(
    permissions: Array<String>,
    grantResults: IntArray,
    onGranted: () -> Unit,
    onNeverAskAgain: () -> Unit,
    onDenied: () -> Unit
) {
    // Callbacks fire once per entry, so a multi-permission result can call several of them.
    permissions.forEachIndexed { i, permission ->
        when {
            grantResults[i] == PackageManager.PERMISSION_DENIED -> {
                onDenied()
                // After a denial, having no rationale to show is read as the never-ask-again
                // state, so onNeverAskAgain runs after onDenied.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                    onNeverAskAgain()
            }
            grantResults[i] == PackageManager.PERMISSION_GRANTED -> {
                onGranted()
            }
        }
    }
}
