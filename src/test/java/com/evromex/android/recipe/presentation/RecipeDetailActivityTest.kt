package com.evromex.android.recipe.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.modules.putActionDataToIntent
import app.di.modules.toDetailId
import backend.AppBackend
import com.evromex.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The recipe detail screen, opened under its action with the recipe's id as the other screens send
 * it: it shows the server's recipe; without a subscription the recipe is locked and shows as a preview.
 */
@RunWith(RobolectricTestRunner::class)
class RecipeDetailActivityTest {

    private val server = AppBackend.start(signIn = true)
    private val user = server.auth.account.username

    @After
    fun stop() {
        server.stop()
    }

    private fun open(recipeId: String): RecipeDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL").setPackage(app.packageName)
            .putActionDataToIntent(recipeId.toDetailId())
        assertEquals(RecipeDetailActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(RecipeDetailActivity::class.java, intent).setup().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun withASubscriptionTheServersRecipeShowsItsTitleIngredientsAndSteps() {
        server.profile.setSubscription(user, active = true, expiresOn = "2030-01-01T00:00:00Z")
        val activity = open("sample-tomato-soup")
        val title = activity.findViewById<TextView>(R.id.title_view)!!
        waitFor { title.text.toString() == "Tomato soup" }
        val ingredients = activity.findViewById<RecyclerView>(R.id.ingredientsRecyclerView)!!
        waitFor { (ingredients.adapter?.itemCount ?: 0) > 0 }
        ingredients.measure(0, 0); ingredients.layout(0, 0, 1080, 1920)
        val texts = (0 until ingredients.adapter!!.itemCount).mapNotNull { ingredients.findViewHolderForAdapterPosition(it)?.itemView }
            .flatMap { it.texts() }.joinToString("\n")
        listOf("tomatoes", "onion", "olive oil", "vegetable stock").forEach { assertTrue(texts, texts.contains(it)) }
        val steps = activity.findViewById<View>(R.id.container_footer_binding)!!.texts()
        assertEquals(steps.toString(), 3, steps.count { it.matches(Regex("\\d+\\. .*")) })
    }

    @Test
    fun withoutASubscriptionTheRecipeShowsAsAPreview() {
        val activity = open("sample-tomato-soup")
        val title = activity.findViewById<TextView>(R.id.title_view)!!
        waitFor { title.text.toString() == "Tomato soup" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.container_footer_binding)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.container_utensils)!!.visibility)
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
