/*
 * Encodes a bitmap as JPEG at quality 100 into an in-memory byte array.
 */
package app.extensions

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

fun Bitmap.toJpegBytes(): ByteArray {
    val outputStream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
    return outputStream.toByteArray()
}
