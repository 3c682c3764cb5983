/*
 * Computes the largest size that keeps the bitmap's aspect ratio and fits inside the target box,
 * then asks the repository to scale to that size.
 */
package app.bitmap

import app.bitmap2.BitmapContent
import app.bitmap2.BitmapContentResolverRepository
import io.reactivex.rxjava3.core.Single

class FitBitmapUseCase(private val repository: BitmapContentResolverRepository) {

    fun scaleToFit(bitmap: BitmapContent, width: Int, height: Int): Single<BitmapContent> {
        val bitmapRatio: Float = bitmap.width.toFloat() / bitmap.height
        val widthF = width.toFloat()
        val heightF = height.toFloat()
        val newWidth: Int
        val newHeight: Int
        // A target that is wider than the bitmap is filled by height. Example: a 400x200 bitmap
        // (ratio 2) into 300x300 fails this test, so the else branch gives 300x150.
        if (widthF / heightF > bitmapRatio) {
            newWidth = (heightF * bitmapRatio).toInt()
            newHeight = height
        } else {
            newHeight = (widthF / bitmapRatio).toInt()
            newWidth = width
        }
        return repository.scaleToSize(bitmap, newWidth, newHeight)
    }
}
