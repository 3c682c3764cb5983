/*
 * Checks that recipe detail, started by its action with a recipe id, takes the community comment
 * count from the test backend. The test switches the feature on and seeds two comments on the
 * server, then launches the screen. Once the title shows the recipe, it reads the screen's view
 * model back out of its saved instance state and checks the flag and the count.
 */
package community

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.di.modules.putActionDataToIntent
import app.di.modules.toDetailId
import app.di2.RecipeViewModel
import backend.AppBackend
import backend.switchOn
import com.evromex.android.R
import com.evromex.android.recipe.presentation.RecipeDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import profile.ProfileScreens

/**
 * Recipe detail's community comments: once their toggle is on, the opened recipe holds the count
 * of comments that the community service has for it (the screen keeps it in its view model).
 */
@RunWith(RobolectricTestRunner::class)
class CommunityCommentsTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun recipeDetailHoldsTheServersCommentCount() {
        // The toggle and the comments are set on the server before the activity is built, so they
        // are already in place when the screen loads.
        server.switchOn("community_comments")
        server.community.addComment("sample-tomato-soup", "anna", "Lovely")
        server.community.addComment("sample-tomato-soup", "ben", "Made it twice")

        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL").setPackage(app.packageName)
            .putActionDataToIntent("sample-tomato-soup".toDetailId())
        val screen = Robolectric.buildActivity(RecipeDetailActivity::class.java, intent).setup()
        // Waiting for the loaded title keeps the state from being saved before the recipe has
        // arrived.
        ProfileScreens.waitFor { screen.get().findViewById<TextView>(R.id.title_view)!!.text.toString() == "Tomato soup" }

        // Saving the instance state is how the test reaches the view model, which the next line
        // reads from the bundle under its key.
        val state = Bundle().also { screen.saveInstanceState(it) }
        val recipe = state.getParcelable<RecipeViewModel>("view model")!!
        assertTrue(recipe.showCommunityComments)
        // Two, from the two comments added above.
        assertEquals(2, recipe.communityCommentsCount)
    }
}
