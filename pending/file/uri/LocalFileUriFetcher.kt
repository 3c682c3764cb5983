/*
 * Turns a Uri that names an absolute local path, with the file scheme or with no scheme at all,
 * into a File, and returns null for any other Uri.
 */
package file.uri

import A3.j_2
import android.content.ContentResolver
import android.net.Uri
import java.io.File
import file.uri.d_2
import w3.k_2

class LocalFileUriFetcher : d_2<Uri, File> {

    private fun isLocalFileUri(uri: Uri): Boolean {
        if (j_2.p(uri)) return false

        val schemeOk = uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE
        if (!schemeOk) return false

        val path = uri.path.orEmpty()
        if (!path.startsWith('/')) return false

        return j_2.h(uri) != null
    }

    override fun a(uri: Uri, options: k_2): File? =
        if (isLocalFileUri(uri)) {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                uri.path?.let { File(it) }
            } else {
                File(uri.toString())
            }
        } else {
            null
        }
}
