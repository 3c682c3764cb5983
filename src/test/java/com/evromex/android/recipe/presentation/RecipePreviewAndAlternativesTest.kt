/*
 * Checks how the recipe detail screen treats a locked recipe and an unlocked one, and, with the
 * new design on, its alternative recipe tiles. The first test sets no subscription, so the soup is
 * locked. The second adds a subscription and a server bookmark, and syncs the bookmarks before
 * opening. The third edits the pancakes payload, records tracked screens, and then clicks a tile
 * and its menu. `click` climbs to the nearest clickable ancestor, and `waitFor` polls the main
 * looper, reporting recent requests when it times out.
 */
package com.evromex.android.recipe.presentation

import backend.nodes
import backend.switchOn
import backend.text
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.di.modules.getActionDataId
import app.di.modules.putActionDataToIntent
import app.di.modules.toDetailId
import backend.AppBackend
import backend.recordTracked
import com.evromex.android.R
import bookmarks.BookmarkRepository
import org.junit.After
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * A locked recipe on the recipe detail screen (no subscription): the preview panel stands in
 * place of its steps and its rating is disabled; an unlocked recipe keeps its steps when bookmarked.
 * With the new design on, its alternative recipes (the server's search results) show as tiles that
 * open the recipe or its action sheet, whose closing is tracked.
 */
@RunWith(RobolectricTestRunner::class)
class RecipePreviewAndAlternativesTest {

    private val server = AppBackend.start(signIn = true)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun open(recipeId: String): RecipeDetailActivity {
        val intent = Intent("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL").setPackage(app.packageName)
            .putActionDataToIntent(recipeId.toDetailId())
        return Robolectric.buildActivity(RecipeDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun aLockedRecipeShowsThePreviewPanelInPlaceOfItsSteps() {
        val activity = open("sample-tomato-soup")
        val preview = activity.findViewById<View>(R.id.preview_view)!!
        waitFor { preview.visibility == View.VISIBLE && nodes(preview).any { it.text() == app.getString(R.string.recipe_detail_preview_title) } }
        // Both step containers, the view-based one and the compose one, must be GONE while the
        // preview is shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.container_footer_binding)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.steps_compose_view)!!.visibility)
        // The rating view of a locked recipe is disabled.
        assertFalse(activity.findViewById<View>(R.id.rating_view)!!.isEnabled)
    }

    @Test
    fun aBookmarkedUnlockedRecipeKeepsItsStepsAndNoPreviewPanel() {
        server.profile.setSubscription(server.auth.account.username, active = true, expiresOn = "2030-01-01T00:00:00Z")
        // The bookmark is stored on the server with the current time. The repository load on the
        // next line copies it to the device before the screen opens.
        server.myRecipes.bookmarks["sample-tomato-soup"] = Instant.now()
        // The bookmarks sync stores what the server holds.
        GlobalContext.get().get<BookmarkRepository>().loadBookmarks(true).blockingFirst()
        val activity = open("sample-tomato-soup")
        val steps = activity.findViewById<View>(R.id.container_footer_binding)!!
        // The heart must show as selected and the steps as visible at the same time.
        waitFor { activity.findViewById<View>(R.id.favorite_button)!!.isSelected && steps.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.preview_view)!!.visibility)
    }

    @Test
    fun theAlternativeRecipeTilesOpenTheRecipeAndItsActionSheet() {
        server.switchOn("featureToggleDesignChanges")
        val pancakes = server.recipeDetails.recipes.getValue("sample-pancakes")
        // Adds a `targetCountries` entry to the pancakes payload, and the test then expects the
        // pancakes among the alternatives the section shows.
        server.recipeDetails.recipes["sample-pancakes"] = pancakes + ("targetCountries" to listOf("gb"))
        // A tracker that records the screens tracked takes the place of the app's one.
        val tracked = recordTracked("trackScreen")
        val activity = open("sample-tomato-soup")
        val section = activity.findViewById<View>(R.id.privo_vel_compose_view)!!
        waitFor { nodes(section).any { it.text() == "Pancakes" } }

        // The tile's title is clicked through its nearest clickable ancestor.
        click(nodes(section).first { it.text() == "Pancakes" })
        // The tile starts the next detail screen on the application context, so the start is
        // recorded on the app's shadow rather than the activity's.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", next.action)
        // The started intent must carry the pancakes' id under the same detail action.
        assertEquals("sample-pancakes", next.getActionDataId())

        // The title's parent is the tile. Among the tile's children, the clickable one without
        // text is taken to be its menu button.
        val tile = nodes(section).first { it.text() == "Pancakes" }.parent!!
        click(tile.children.first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.text() == null })
        waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        // Closing the sheet reports to the presenter's menuSheetListener: the recipe's cancel interaction.
        assertFalse("recipe_interaction" in tracked)
        shadowOf(app).latestPopupWindow.dismiss()
        waitFor { "recipe_interaction" in tracked }
    }

    /**
     * Starts at the node itself and climbs through the parents to the first node with an OnClick
     * action. `first` throws if there is none. After invoking the action, it advances the main
     * looper by 20 ms.
     */
    private fun click(node: SemanticsNode) {
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    }

    /**
     * Up to 400 rounds of a 20 ms looper advance, a check of the condition and a 20 ms sleep. On
     * timeout it throws with the last 5 requests the server received.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out; requests: " + server.requests.takeLast(5))
    }
}
