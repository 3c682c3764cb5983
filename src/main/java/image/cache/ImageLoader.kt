/*
 * Hands an image file to shareImage and returns its single String result.
 */
package image.cache

import io.reactivex.rxjava3.core.Single
import java.io.File

class ImageLoader(
    private val repository: ImageCacheWriter
) {

    fun loadImage(imageFile: File): Single<String> {
        return repository.shareImage(imageFile)
    }
}
