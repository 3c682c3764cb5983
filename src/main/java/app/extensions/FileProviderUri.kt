/*
 * Builds a content URI for a file through FileProvider, with authority
 * packageName.subAuthority.file_provider.
 */
package app.extensions

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

fun Context.toFileProviderUri(file: File, subAuthority: String): Uri {
    return FileProvider.getUriForFile(this, "$packageName.$subAuthority.file_provider", file)
}
