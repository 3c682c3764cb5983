/*
 * Opens the recipe detail screen with the new-design toggle on, and checks its compose header
 * through its semantics nodes. The recipe's carousel image points at a path on the same server, so
 * fetching the image shows up in the server's request log. `waitFor` polls the main looper and,
 * when it gives up, reports the last requests to help explain the failure.
 */
package com.evromex.android.recipe.presentation

import backend.nodes
import backend.switchOn
import backend.text
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.modules.putActionDataToIntent
import app.di.modules.toDetailId
import backend.AppBackend
import backend.RecipeStandIn
import com.evromex.android.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The compose header of the recipe detail screen (shown with the new-design toggle on): the
 * server's title, its stats, and its carousel image, fetched from the server.
 */
@RunWith(RobolectricTestRunner::class)
class RecipeHeaderTest {

    private val server = AppBackend.start(signIn = true)

    @After
    fun stop() = server.stop()

    @Test
    fun theHeaderShowsTheServersTitleStatsAndImage() {
        server.switchOn("featureToggleDesignChanges")
        val soup = RecipeStandIn.sampleRecipes().first { it["id"] == "sample-tomato-soup" }
        // Overrides only `carouselAssets` on the sample soup, with one landscape URL served by
        // this same server.
        server.recipeDetails.recipes["sample-tomato-soup"] = soup + mapOf(
            "carouselAssets" to listOf(mapOf("landscape" to server.url("/images/soup-bowl.jpg"))),
        )
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL").setPackage(app.packageName)
            .putActionDataToIntent("sample-tomato-soup".toDetailId())
        val activity = Robolectric.buildActivity(RecipeDetailActivity::class.java, intent).setup().get()
        val header = activity.findViewById<View>(R.id.header_compose)!!

        // Matches on both the test tag and the text, so another node with the same text does not
        // count.
        waitFor { nodes(header).any { it.tag() == "recipeTitle" && it.text() == "Tomato soup" } }
        waitFor { nodes(header).any { it.tag() == "metaDataText" && it.text() == "15 minutes" } }
        // The request log stores entries as "METHOD path", so a prefix match shows that the header
        // actually fetched the image.
        waitFor { server.requests.any { it.startsWith("GET /images/soup-bowl.jpg") } }
    }

    /**
     * Returns the node's test tag, or null if it has none.
     */
    private fun SemanticsNode.tag(): String? = config.getOrNull(SemanticsProperties.TestTag)

    /**
     * Up to 400 rounds. Each round advances the main looper by 20 ms, checks the condition, then
     * sleeps 20 ms, so the wait allows about 8 seconds of looper time and at least 8 seconds of
     * wall time. It throws with the last 5 requests.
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
