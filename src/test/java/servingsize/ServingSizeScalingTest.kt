/*
 * Drives RecipeDetailActivity against a signed-in backend, in some tests with a subscription and
 * the scroll-navigation and variants switches turned on. Lists are read by measuring RecyclerViews
 * into a 1080 by 1920 frame and collecting TextView texts. The Compose scaling view is read
 * through its semantics nodes and clicked through their OnClick action. Navigation is watched on
 * the application shadow's started-activity queue, and each next screen is built from the intent
 * taken from it. Every wait polls the main looper every 20 ms for up to ten seconds and reports
 * the last five server requests on timeout.
 */
package servingsize

import backend.nodes
import backend.switchOn
import backend.text
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.evromex.android.foundation.presentation.detailinfo.HomeDetailInfo
import com.evromex.android.presentation.home.HomeActivity
import java.util.Date
import myday.AddRecipeUseCase
import myday.SetWeekCalendarVisibleUseCase
import res.NavigationIds
import app.di.modules.getActionDataId
import app.di.modules.putActionDataToIntent
import app.di.modules.toDetailId
import backend.AppBackend
import backend.RecipeStandIn
import com.evromex.android.R
import com.evromex.android.recipe.presentation.RecipeDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The serving sizes on the recipe detail screen (recipe variants and scroll navigation on): with a
 * subscription the tomato soup, opened from the planner tab, shows its cluster's serving sizes, and picking 2 opens the 2-portion variant whose
 * ingredient amounts are half the 4-portion ones; the unlocked recipe shows the server's nutrition;
 * without a subscription the variants stay at level NONE and no serving size is offered.
 */
@RunWith(RobolectricTestRunner::class)
class ServingSizeScalingTest {

    /**
     * Started with signIn = true; user is the username that subscriptions are set for below.
     */
    private val server = AppBackend.start(signIn = true)
    private val user = server.auth.account.username
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Both serving-size tests turn on the same two switches, so the subscribed and locked cases
     * run under the same settings.
     */
    private fun toggleScrollNavigation() {
        server.switchOn("featureToggleTorveTor", "featureToggleRecipeVariants")
    }

    private fun open(intent: Intent): RecipeDetailActivity =
        Robolectric.buildActivity(RecipeDetailActivity::class.java, intent).setup().get()

    private fun open(recipeId: String) = open(
        Intent("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL").setPackage(app.packageName).putActionDataToIntent(recipeId.toDetailId())
    )

    /** Planned for today and tapped in the home screen's planner tab (cook today), as a user opens it. */
    private fun openFromThePlannerTab(recipeId: String): RecipeDetailActivity {
        // The recipe is planned for today and the week calendar hidden before the home screen
        // starts, and the test expects the cook-today list to hold the recipe at position 0.
        GlobalContext.get().get<AddRecipeUseCase>().addRecipe(recipeId, Date(), null).blockingAwait()
        GlobalContext.get().get<SetWeekCalendarVisibleUseCase>().setVisible(false).blockingAwait()
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent("com.garrorio.evromex.ACTION_START_HOME").setPackage(app.packageName).putActionDataToIntent(HomeDetailInfo(NavigationIds.plannerId))
        ).setup().get()
        // A RecyclerView without a layout pass creates no view holders, so each poll measures and
        // lays it out before asking for the first row.
        waitFor { home.findViewById<RecyclerView>(R.id.cookTodayRecyclerView)?.run { measure(0, 0); layout(0, 0, 1080, 1920); findViewHolderForAdapterPosition(0) } != null }
        home.findViewById<RecyclerView>(R.id.cookTodayRecyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The row's click is read from the application shadow's queue, and the detail screen is
        // built from that intent, as the planner tab would launch it.
        return open(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun pickingAnotherServingSizeOpensTheVariantWithScaledAmounts() {
        server.profile.setSubscription(user, active = true, expiresOn = "2030-01-01T00:00:00Z")
        toggleScrollNavigation()
        val four = openFromThePlannerTab("sample-tomato-soup")
        // The 4-portion soup lists 800 g tomatoes; the 2-portion variant checked below lists 400
        // g, half of that.
        waitFor { ingredientTexts(four).contains("800 g tomatoes") }
        val scaling = four.findViewById<View>(R.id.scaling_view)!!
        // The view must be visible and hold both sizes as texts before clicking; clicking "2"
        // starts recipe detail for the variant's id instead of rescaling this screen in place.
        waitFor { scaling.visibility == View.VISIBLE && nodes(scaling).mapNotNull { it.text() }.containsAll(listOf("2", "4")) }
        click(nodes(scaling).first { it.text() == "2" })
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals("sample-tomato-soup-2", next.getActionDataId())

        val two = open(next)
        waitFor { ingredientTexts(two).contains("400 g tomatoes") }
        val texts = ingredientTexts(two)
        listOf("10 g olive oil", "250 g vegetable stock").forEach { assertTrue(texts, texts.contains(it)) }
    }

    @Test
    fun anUnlockedRecipeShowsTheServersNutrition() {
        server.profile.setSubscription(user, active = true, expiresOn = "2030-01-01T00:00:00Z")
        val activity = open("sample-tomato-soup")
        val nutrition = activity.findViewById<View>(R.id.nutritionLayout)!!
        // The wait ends once the block is visible and holds the energy line; the per-portion label
        // and gram amounts are then checked in the same texts.
        waitFor { nutrition.visibility == View.VISIBLE && "753 kJ / 180 kcal" in nutrition.texts() }
        val texts = nutrition.texts()
        listOf("Per 1 portion", "4 g", "9 g").forEach { assertTrue(texts.toString(), it in texts) }
    }

    @Test
    fun aLockedRecipeOffersNoServingSizes() {
        toggleScrollNavigation()
        val activity = open("sample-tomato-soup")
        val scaling = activity.findViewById<View>(R.id.scaling_view)!!
        // Waiting for the variants request and the title node shows that the screen has asked the
        // server and composed the section. Only then do GONE and zero segmented buttons mean that
        // no sizes were offered, not that they have not loaded yet.
        waitFor { server.requests.any { it.startsWith("GET " + RecipeStandIn.VARIANTS) } && nodes(scaling).any { it.tag() == "servingSizeTitle" } }
        assertEquals(View.GONE, scaling.visibility)
        assertEquals(0, nodes(scaling).count { it.tag() == "segmentedButton" })
    }

    private fun ingredientTexts(activity: RecipeDetailActivity): String {
        val list = activity.findViewById<RecyclerView>(R.id.ingredientsRecyclerView)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Rows still without a view holder after layout are skipped, and all row texts are joined
        // by newlines so callers can search the list as one string.
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .flatMap { it.texts() }.joinToString("\n")
    }

    private fun click(node: SemanticsNode) {
        // Walks up from the node to the first ancestor with OnClick, invokes it, then idles the
        // main looper once so the click's effects run.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun SemanticsNode.tag(): String? = config.getOrNull(SemanticsProperties.TestTag)

    /**
     * Collects every TextView's text under a view, depth first; leaf views of other kinds add
     * nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The condition is checked once more after the loop, so a timeout fails with the last five
        // requests the server received.
        assertTrue("timed out; requests: " + server.requests.takeLast(5), condition())
    }
}
