/*
 * Asks the package manager for the WeChat package. Finding it gives true and NameNotFoundException
 * gives false; any other exception becomes the Maybe's error.
 */
package wechatsdk

import android.content.Context
import android.content.pm.PackageManager
import io.reactivex.rxjava3.core.Maybe

/** Whether the WeChat app is installed on this device. */
class CheckWeChatInstalledMaybeUseCase(private val context: Context) {

    fun isInstalled(): Maybe<Boolean> = Maybe.fromCallable {
        try {
            context.packageManager.getPackageInfo(WECHAT_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private companion object {
        const val WECHAT_PACKAGE = "com.tencent.mm"
    }
}
