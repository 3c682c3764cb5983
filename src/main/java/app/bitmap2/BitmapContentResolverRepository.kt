package app.bitmap2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.extensions.toFileProviderUri
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.FileOutputStream

/**
 * Pictures of the picture editor and the recipe-image upload: read from a content or file uri, scaled,
 * cropped and rotated as Bitmaps, and written as JPEG files to the app's cache. The camera writes into a
 * temporary cache file that is handed out through the file provider "<package>.picture.file_provider".
 */
class BitmapContentResolverRepository(private val context: Context) {

    private val directory: File get() = File(context.cacheDir, DIRECTORY).apply { mkdirs() }

    /** Writes [bitmapContent] to a new cache file and emits its uri. */
    fun loadBitmapContent(bitmapContent: BitmapContent): Single<String> = Single.fromCallable {
        val file = File.createTempFile(bitmapContent.filenamePrefix ?: "picture", ".jpg", directory)
        FileOutputStream(file).use { (bitmapContent.content as Bitmap).compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        Uri.fromFile(file).toString()
    }

    /** Keeps a copy of the picture at [uri] in the app's picture cache. */
    fun savePicture(uri: String): Completable = loadFromCache(uri).flatMap { loadBitmapContent(it) }.ignoreElement()

    /** The picture at [uri], decoded. */
    fun loadBitmapContent(uri: String): Single<BitmapContent> = loadFromCache(uri)

    fun loadFromCache(uri: String): Single<BitmapContent> = Single.fromCallable {
        val bitmap = context.contentResolver.openInputStream(Uri.parse(uri))
            ?.use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("no picture at $uri")
        bitmap.toContent()
    }

    /** The rotation in degrees that the picture's EXIF orientation asks for; 0 when it has none. */
    fun loadFromUri(uri: String): Single<Float> = Single.fromCallable {
        val orientation = context.contentResolver.openInputStream(Uri.parse(uri))
            ?.use { ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) }
            ?: ExifInterface.ORIENTATION_NORMAL
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90F
            ExifInterface.ORIENTATION_ROTATE_180 -> 180F
            ExifInterface.ORIENTATION_ROTATE_270 -> 270F
            else -> 0F
        }
    }

    fun scaleToSize(bitmap: BitmapContent, width: Int, height: Int): Single<BitmapContent> = Single.fromCallable {
        Bitmap.createScaledBitmap(bitmap.content as Bitmap, width.coerceAtLeast(1), height.coerceAtLeast(1), true).toContent()
    }

    /** Draws [bitmap] moved left by [width] and up by [height] onto a canvas of the given size: the crop. */
    fun scaleBitmapTo(bitmap: BitmapContent, width: Int, height: Int, canvasWidth: Int, canvasHeight: Int): Single<BitmapContent> =
        Single.fromCallable {
            val target = Bitmap.createBitmap(canvasWidth.coerceAtLeast(1), canvasHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            Canvas(target).drawBitmap(bitmap.content as Bitmap, -width.toFloat(), -height.toFloat(), null)
            target.toContent()
        }

    /** Rotates [bitmap] by [degrees]. */
    fun scaleBitmap(bitmap: BitmapContent, degrees: Float): Single<BitmapContent> = Single.fromCallable {
        val source = bitmap.content as Bitmap
        Bitmap.createBitmap(source, 0, 0, source.width, source.height, Matrix().apply { postRotate(degrees) }, true).toContent()
    }

    /** A new empty cache file for the camera to write to; emits its file-provider uri. */
    fun load(): Single<String> = Single.fromCallable {
        context.toFileProviderUri(File.createTempFile("camera", ".jpg", directory), "picture").toString()
    }

    /** Deletes a cache file made by [load] or [loadBitmapContent]. */
    fun remove(uri: String): Completable = Completable.fromAction {
        val parsed = Uri.parse(uri)
        val file = if (parsed.scheme == "file") File(parsed.path.orEmpty()) else File(directory, parsed.lastPathSegment.orEmpty())
        file.delete()
    }

    /** Done with a picture once it is uploaded: its cache file is deleted. */
    fun resolveImage(uri: String): Completable = remove(uri)

    private fun Bitmap.toContent() = BitmapContent(this, width, height)

    private companion object {
        const val DIRECTORY = "pictures"
        const val QUALITY = 90
    }
}
