/*
 * Derives a square canvas size and target dimensions from a transform matrix's offsets, then has
 * the repository scale the bitmap onto that canvas.
 */
package app.bitmap

import app.bitmap2.BitmapContent
import app.bitmap2.BitmapContentResolverRepository
import io.reactivex.rxjava3.core.Single
import kotlin.math.abs

class MatrixBitmapUseCase(private val repository: BitmapContentResolverRepository) {

    companion object {
        /**
         * Indices 2 and 5 are the x and y translation entries of a row-major 3x3 matrix, so
         * matrixValues needs at least six values.
         */
        private const val MATRIX_INDEX_OFFSET_X = 2
        private const val MATRIX_INDEX_OFFSET_Y = 5
    }

    fun scaleByMatrix(
        bitmap: BitmapContent,
        matrixValues: FloatArray,
        factor: Float,
        width: Float,
        height: Float
    ): Single<BitmapContent> {
        val offsetX = abs(matrixValues[MATRIX_INDEX_OFFSET_X])
        val offsetY = abs(matrixValues[MATRIX_INDEX_OFFSET_Y])
        // The square side comes from the bitmap width when the view is taller than wide. Example:
        // a 1000x800 bitmap with view height 1000, width 500 and factor 2 gives 500.
        val size = ((if (height > width) bitmap.width else bitmap.height) / factor).toInt()
        val scaleWidth = bitmap.width * (offsetX / width)
        val scaleHeight = bitmap.height * (offsetY / height)
        return repository.scaleBitmapTo(
            bitmap = bitmap,
            width = scaleWidth.toInt(),
            height = scaleHeight.toInt(),
            canvasWidth = size,
            canvasHeight = size
        )
    }
}
