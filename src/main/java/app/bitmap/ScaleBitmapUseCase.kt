/*
 * Passes a bitmap and a scale factor to the repository's scaleBitmap and returns its result.
 */
package app.bitmap

import app.bitmap2.BitmapContent
import app.bitmap2.BitmapContentResolverRepository

class ScaleBitmapUseCase(private val repository: BitmapContentResolverRepository) {

    fun scaleBitmap(bitmap: BitmapContent, scale: Float) =
        repository.scaleBitmap(bitmap, scale)
}
