package image.cache

import io.reactivex.rxjava3.core.Single
import java.io.File

/** Puts an image where other apps can read it, and gives its shareable address. */
interface ImageCacheWriter {
    fun shareImage(imageFile: File): Single<String>
}
