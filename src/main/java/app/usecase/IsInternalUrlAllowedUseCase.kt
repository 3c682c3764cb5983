package app.usecase

import android.net.Uri
import io.reactivex.rxjava3.core.Single

/**
 * Whether a URL may open in the app's own web view: an https page of the app's web host or one of
 * its subdomains. Any other address, or none, is refused.
 */
class IsInternalUrlAllowedUseCase(private val linkHost: String) {

    fun execute(url: String?): Single<Boolean> = Single.fromCallable {
        val uri = url?.let { Uri.parse(it) }
        val host = uri?.host
        uri?.scheme == "https" && host != null && (host == linkHost || host.endsWith(".$linkHost"))
    }
}
