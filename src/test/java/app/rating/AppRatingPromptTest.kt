package app.rating

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.di.modules.RecipeActionDetailInfo
import backend.AppBackend
import com.evromex.android.R
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app rating prompt opens after the positive events that the rating series counts (recipes
 * added to the week on the add screen), and not before.
 */
@RunWith(RobolectricTestRunner::class)
class AppRatingPromptTest {

    private val server = AppBackend.start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /** Adds a recipe to today on the add screen, as its action opens it; answers the rating sheet it shows, if any. */
    private fun addToMyWeek(): RatingDialogFragment? {
        val action = "com.garrorio.evromex.ACTION_ADD_TO_MY_WEEK"
        val intent = Intent(action).setPackage(app.packageName)
            .putExtra("action data", RecipeActionDetailInfo("sample-pancakes", "Pancakes"))
        val screenClass = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo!!.name)
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(screenClass as Class<AppCompatActivity>, intent).setup().get()
        screen.findViewById<View>(R.id.addButton)!!.performClick()
        var prompt: RatingDialogFragment? = null
        // The rating check runs after the add completes; give it the time the other actions take.
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idle()
            prompt = screen.supportFragmentManager.fragments.filterIsInstance<RatingDialogFragment>().firstOrNull()
            if (prompt != null) break
            Thread.sleep(50)
        }
        return prompt
    }

    @Test
    fun thePromptOpensAfterEnoughPositiveEventsAndNotBefore() {
        // The smallest step of the series (res/values/rating_arrays.xml) is three events. Each start
        // of the app counts the steps from zero again, though an earlier test's app in this JVM
        // already counted them.
        assertNull(addToMyWeek())
        assertNull(addToMyWeek())
        val prompt = addToMyWeek()
        assertTrue("no rating prompt opened", prompt != null && prompt.isAdded)
    }
}
