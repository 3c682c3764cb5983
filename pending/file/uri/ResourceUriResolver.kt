/*
 * Rewrites an android.resource Uri that names a resource by type and name into the same scheme
 * carrying the numeric resource id, and returns null for any other Uri.
 */
package file.uri

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import file.uri.d_2
import w3.k_2

class ResourceUriResolver : d_2<Uri, Uri> {

    private fun isResourceUri(uri: Uri): Boolean =
        uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !uri.authority.isNullOrBlank() &&
            uri.pathSegments.size == 2

    override fun a(uri: Uri, options: k_2): Uri? =
        if (isResourceUri(uri)) {
            val packageName = uri.authority.orEmpty()
            val res = options.g().packageManager.getResourcesForApplication(packageName)
            val id = res.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], packageName)

            check(id != 0) { "Invalid android.resource URI: $uri" }

            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id".toUri()
        } else {
            null
        }
}
