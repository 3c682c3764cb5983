/*
 * Runs the picture file use cases, taken from Koin, in sequence on one bitmap, with each step's
 * output feeding the next. A saved cache URI is loaded back, then fitted and rotated, and at the
 * end the file behind the URI is removed.
 */
package app.galtarex

import android.graphics.Bitmap
import android.graphics.Color
import app.bitmap.BitmapContentUseCase
import app.bitmap.CachedUriLoader
import app.bitmap.FitBitmapUseCase
import app.bitmap.ScaleBitmapUseCase
import app.bitmap2.BitmapContent
import app.bitmap2.UriRemover
import app.di.modules.createdRecipesModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The picture editor's files: a picture saved to the cache, read back, fitted, rotated and deleted. */
@RunWith(RobolectricTestRunner::class)
class PictureFilesTest {

    @Test
    fun aSavedPictureIsReadBackFittedRotatedAndDeleted() {
        val bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // Saves a 400 by 200 solid red bitmap and gets back the URI string of the saved file.
        val uri = get<BitmapContentUseCase>(BitmapContentUseCase::class.java).loadBitmapContent(BitmapContent(bitmap, 400, 200)).blockingGet()

        val loaded = get<CachedUriLoader>(CachedUriLoader::class.java).loadFromCache(uri).blockingGet()
        assertEquals(400 to 200, loaded.width to loaded.height)
        val fitted = get<FitBitmapUseCase>(FitBitmapUseCase::class.java).scaleToFit(loaded, 100, 100).blockingGet()
        // Fitting keeps the aspect ratio inside the 100 by 100 box: the scale is min(100/400,
        // 100/200) = 0.25, giving 100 by 50.
        assertEquals(100 to 50, fitted.width to fitted.height)
        val rotated = get<ScaleBitmapUseCase>(ScaleBitmapUseCase::class.java).scaleBitmap(fitted, 90F).blockingGet()
        // A 90 degree turn swaps width and height, so 100 by 50 becomes 50 by 100.
        assertEquals(50 to 100, rotated.width to rotated.height)

        get<UriRemover>(UriRemover::class.java).remove(uri).blockingAwait()
        // The URI's path is read as a file path, and that file must no longer exist.
        assertFalse(File(android.net.Uri.parse(uri).path!!).exists())
    }
}
