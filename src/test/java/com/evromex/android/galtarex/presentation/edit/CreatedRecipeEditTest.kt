/*
 * Runs the created-recipe editor under Robolectric with a fresh backend per test. A recipe is
 * created through the repository from Koin, and the editor is opened with its action intent
 * carrying the recipe id. The test then drives the WebView's client and the started activities by
 * hand, building each next activity from the intent the previous one started. The first test
 * follows the edit page, a link opened as a sub page, and the sync worker queued on close. The
 * second follows a photo library picture through cropping and confirmation to the upload stored on
 * the recipe.
 */
package com.evromex.android.galtarex.presentation.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import app.bitmap.BitmapContentUseCase
import app.bitmap2.BitmapContent
import app.di.modules.DetailId
import app.di.modules.putActionDataToIntent
import app.menu.MenuItem2
import app.photo.PhotoSource
import androidx.work.WorkManager
import backend.AppBackend
import backend.webRequest
import com.evromex.android.galtarex.presentation.sync.GaltaRexSyncWorker
import backend.BackendServer
import com.evromex.android.R
import com.evromex.android.galtarex.presentation.edit.picture.CreatedRecipePictureConfirmationActivity
import com.evromex.android.galtarex.presentation.edit.picture.MideVioPictureEditActivity
import com.evromex.android.galtarex.presentation.edit.sub.MideVioEditSubWebViewActivity
import com.evromex.android.galtarex.presentation.edit.sub.MideVioEditSubWebViewFragment
import domain.CustomerRecipesRepositoryContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The created-recipe editor and its picture, opened by their actions against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class CreatedRecipeEditTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Pumps the main looper and sleeps 50 ms between checks, up to 600 rounds (about 30 seconds),
     * returning as soon as the condition holds. On timeout it returns silently, so the assertion
     * after it is what fails.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /**
     * blockingGet waits for the repository's single result, so the recipe and its id exist before
     * any screen opens.
     */
    private fun createRecipe(title: String) =
        GlobalContext.get().get<CustomerRecipesRepositoryContract>().createRecipe(title).blockingGet()

    @Test
    fun theEditScreenLoadsTheServersEditPageOfTheRecipeAndOpensItsLinksInASubPage() {
        val created = createRecipe("Bread")
        val intent = editIntent(created.id)
        // Checks that the action string resolves to the editor through the manifest, not only that
        // the class can be built.
        assertEquals(MideVioEditActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(MideVioEditActivity::class.java, intent).setup().get()

        // A lambda rather than a value, because the fragment and its WebView may not exist yet;
        // they are looked up again on each poll.
        val webView = { activity.supportFragmentManager.fragments.filterIsInstance<MideVioEditFragment2>().firstOrNull()?.webView }
        idleUntil { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertTrue(shadowOf(webView()!!).lastLoadedUrl.endsWith("/customer-recipes/edit/${created.id}"))

        // A link of the editor page opens in the editor's sub page.
        val link = "https://customer-recipes.example.org/edit/${created.id}/steps"
        // Calls the client directly, as a tap on the link would. The editor is expected to answer
        // by starting an activity, which the next poll waits for.
        shadowOf(webView()!!).webViewClient.shouldOverrideUrlLoading(webView()!!, webRequest(link))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent off Robolectric's queue, while the peek in the wait
        // above only looks, so the wait leaves it in place.
        val sub = shadowOf(activity).nextStartedActivity
        assertEquals(MideVioEditSubWebViewActivity::class.java.name, app.packageManager.resolveActivity(sub, 0)!!.activityInfo.name)
        val subPage = Robolectric.buildActivity(MideVioEditSubWebViewActivity::class.java, sub).setup().get()
        val subWebView = { subPage.supportFragmentManager.fragments.filterIsInstance<MideVioEditSubWebViewFragment>().firstOrNull()?.webView }
        idleUntil { subWebView()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(link, shadowOf(subWebView()!!).lastLoadedUrl)

        // Closing the editor syncs the created recipes: their worker is enqueued, then the screen closes.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.isFinishing }
        // The unique work is named after the worker class, so exactly one entry means closing
        // enqueued the sync once.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(GaltaRexSyncWorker::class.java.name).get().size)
    }

    @Test
    fun aPicturePickedOnTheEditPageIsUploadedToTheImageServerAndSetOnTheRecipe() {
        val created = createRecipe("Bread")
        val edit = Robolectric.buildActivity(MideVioEditActivity::class.java, editIntent(created.id)).setup().get()
        val fragment = edit.supportFragmentManager.fragments.filterIsInstance<MideVioEditFragment2>().first()
        val webView = fragment.webView!!
        idleUntil { shadowOf(webView).lastLoadedUrl != null }

        // The page's picture link (asking to confirm the picture) offers the photo sources; the photo library is picked.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, webRequest("evromex://customer-recipes/picture?showOwnershipConfirmation=true"))
        // Acts as the choice of the photo library from the offered sources; the fragment then
        // starts the picker for a result, read on the next line.
        fragment.onActionItemSelected(MenuItem2(PhotoSource.PHOTO_LIBRARY))
        val picker = shadowOf(edit).nextStartedActivityForResult
        val picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // The 400 by 400 red bitmap is written through the app's bitmap use case. Its result is a
        // URI string, which the picker result then hands back as its data.
        val pictureUri = GlobalContext.get().get<BitmapContentUseCase>().loadBitmapContent(BitmapContent(picture, 400, 400)).blockingGet()
        // Delivers RESULT_OK to the picker's own request intent, so the edit screen handles it as
        // a picked picture and starts the picture editor.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(pictureUri)))
        idleUntil { shadowOf(edit).peekNextStartedActivityForResult() != null }

        // The picked picture goes to the picture editor; the cropped one to the confirmation, which uploads it.
        val editor = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(MideVioPictureEditActivity::class.java.name, app.packageManager.resolveActivity(editor, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(MideVioPictureEditActivity::class.java, editor).setup().get()
        // Waits until the picture has been loaded into the touch view before the crop is applied.
        idleUntil { activity.findViewById<ImageView>(R.id.touchView)!!.drawable != null }
        activity.findViewById<android.view.View>(R.id.buttonApplyCrop)!!.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val confirmation = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CreatedRecipePictureConfirmationActivity::class.java.name, app.packageManager.resolveActivity(confirmation, 0)!!.activityInfo.name)
        val confirm = Robolectric.buildActivity(CreatedRecipePictureConfirmationActivity::class.java, confirmation).setup().get()
        confirm.findViewById<android.view.View>(R.id.submitButton)!!.performClick()
        idleUntil { confirm.isFinishing }

        // The recipe's image value is the key of the upload on the image server. getValue throws
        // if either entry is missing, which fails the test.
        val image = server.createdRecipes.recipes.getValue(created.id).image
        assertTrue(server.cloudinary.uploads.getValue(image!!).bytes.isNotEmpty())
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
    }

    /**
     * Builds the editor's action intent, limited to this app's package, with the recipe id put in
     * as DetailId action data.
     */
    private fun editIntent(recipeId: String) = Intent("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_EDIT")
        .setPackage(app.packageName).putActionDataToIntent(DetailId(recipeId))
}
