/*
 * Copies an image into the app cache under one fixed name and returns the string form of the URI
 * built by toFileProviderUri. The work is deferred until subscription.
 */
package app.share

import android.content.Context
import app.extensions.toFileProviderUri
import io.reactivex.rxjava3.core.Single
import image.cache.ImageCacheWriter
import java.io.File

class SharedImageCacheWriter(private val context: Context) : ImageCacheWriter {
    override fun shareImage(imageFile: File): Single<String> =
        Single.fromCallable {
            // Because the name is fixed, each share overwrites the copy left by the previous one.
            val file = cacheFileFor(context, "sharerecipe.jpg")
            imageFile.copyTo(file, overwrite = true)
            context.toFileProviderUri(file, "sharerecipe").toString()
        }

    private fun cacheFileFor(context: Context, filename: String): File {
        return File(context.cacheDir, filename)
    }

    private companion object
}
