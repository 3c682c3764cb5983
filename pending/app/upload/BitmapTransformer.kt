/*
 * Implements BitmapRepository with Android graphics APIs, wrapping each operation in
 * Single.fromCallable so nothing runs until subscription and any thrown exception becomes the
 * Single's error. Bitmaps go in and out as BitmapContent, and BitmapMapper wraps each newly
 * produced Bitmap. Saving and empty-file creation write temp files in the cache directory and
 * return their FileProvider URIs as strings.
 */
package app.upload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.bitmap2.BitmapContent
import app.bitmap2.BitmapRepository
import app.extensions.toFileProviderUri
import app.logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.FileOutputStream

internal class BitmapTransformer(
    private val context: Context,
    private val mapper: BitmapMapper,
) : BitmapRepository {

    override fun loadBitmap(uri: String): Single<BitmapContent> {
        return Single.fromCallable {
            // The descriptor is opened read-only and closed right after decoding; the !! turns a
            // null descriptor into an error of the Single.
            val parcelFileDescriptor = context.contentResolver.openFileDescriptor(Uri.parse(uri), "r", null)!!
            val inputBitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.fileDescriptor)
            parcelFileDescriptor.close()
            mapper.map(inputBitmap)
        }
    }

    override fun readRotation(uri: String): Single<Int> {
        return Single.fromCallable {
            getExifRotation(Uri.parse(uri))
        }
    }

    override fun crop(
        bitmap: BitmapContent,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
    ): Single<BitmapContent> {
        return Single.fromCallable {
            // A null matrix with no filtering copies the region as is, and the region must fit
            // inside the source: x=300 with width=800 on a 1000-pixel-wide bitmap throws.
            val croppedBitmap = Bitmap.createBitmap(
                bitmap.content as Bitmap,
                x,
                y,
                width,
                height,
                null,
                false,
            )
            mapper.map(croppedBitmap)
        }
    }

    override fun scale(bitmap: BitmapContent, x: Int, y: Int): Single<BitmapContent> {
        return Single.fromCallable {
            // Here x and y are the target width and height, and bilinear filtering smooths the
            // result.
            val scaledBitmap = Bitmap.createScaledBitmap(
                bitmap.content as Bitmap,
                x,
                y,
                true,
            )
            mapper.map(scaledBitmap)
        }
    }

    override fun rotate(bitmap: BitmapContent, degrees: Float): Single<BitmapContent> {
        return Single.fromCallable {
            val matrix = Matrix()
            matrix.postRotate(degrees)
            // The rotated copy swaps its bounds on quarter turns, so a 1000x800 bitmap turned 90
            // degrees becomes 800x1000.
            val rotatedBitmap = rotateBitmap(bitmap.content as Bitmap, degrees)
            mapper.map(rotatedBitmap)
        }
    }

    override fun saveToFile(bitmap: BitmapContent): Single<String> {
        return Single.fromCallable {
            // A missing format falls back to JPEG; otherwise it is looked up by ordinal
            val format = bitmap.fileFormat?.let { fileFormat ->
                Bitmap.CompressFormat.values().first { it.ordinal == fileFormat }
            } ?: Bitmap.CompressFormat.JPEG
            // File.createTempFile needs a prefix of at least three characters, and the suffix
            // follows the format, so PNG gives ".png".
            val fileUri = createCacheFile(
                context = context,
                fileName = bitmap.filenamePrefix ?: "profile",
                suffix = "." + format.name.lowercase(),
            ).apply {
                compressToFile(
                    bitmap = bitmap.content as Bitmap,
                    file = this,
                    format = format,
                )
            }.let { file -> context.toFileProviderUri(file, "profile") }.toString()
            fileUri
        }
    }

    override fun createEmptyFile(): Single<String> {
        return Single.fromCallable {
            // This uses the default ".jpeg" suffix and writes no bytes, so the file stays empty.
            createCacheFile(
                context = context,
                fileName = "profile",
            ).let { file -> context.toFileProviderUri(file, "profile") }.toString()
        }
    }

    override fun deleteFile(uri: String): Completable {
        return Completable.fromCallable {
            // A null DocumentFile skips deletion, and a failed delete is only logged, so the
            // Completable still completes.
            DocumentFile.fromSingleUri(context, Uri.parse(uri))?.let { file ->
                if (!file.delete()) {
                    Logger.instance.log("delete temporary file failed")
                }
            }
        }
    }

    private fun getExifRotation(uri: Uri): Int {
        context.contentResolver.openInputStream(uri)!!.use {
            val exif = ExifInterface(it)
            // A missing tag reads as 0 and falls to the else branch, as do flipped or transposed
            // orientations.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        }
    }

    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true,
        )
    }

    private fun compressToFile(
        bitmap: Bitmap,
        file: File,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100,
    ): File {
        // use closes the stream even when compression throws, and quality 100 is the highest
        // setting.
        FileOutputStream(file).use { outputStream ->
            bitmap.compress(format, quality, outputStream)
        }
        return file
    }

    private fun createCacheFile(context: Context, fileName: String, suffix: String = ".jpeg"): File {
        // createTempFile inserts a unique generated part between prefix and suffix, so repeated
        // calls never overwrite an existing file in cacheDir.
        return File.createTempFile(
            fileName,
            suffix,
            context.cacheDir,
        )
    }
}
