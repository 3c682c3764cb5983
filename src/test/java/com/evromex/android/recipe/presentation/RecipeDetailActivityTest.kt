/*
 * Checks what the recipe detail screen shows for the server's recipe, and how its controls change
 * server and device data. The tests first set server state (subscription, owned recipes, recipe
 * payload, feature toggles), then open the screen through `open`, which also asserts that the
 * manifest routes the detail action to RecipeDetailActivity. `waitFor` runs the main looper until
 * a condition holds. `serverGet` and `serverList` read results back over HTTP with a fresh token,
 * and `find` and `texts` walk the view tree.
 */
package com.evromex.android.recipe.presentation

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.modules.putActionDataToIntent
import app.di.modules.toDetailId
import app.attrs.ResourceIds
import backend.AppBackend
import backend.nodes
import backend.text
import backend.switchOn
import com.evromex.android.recipe.presentation.torvetor.TorveTorLayout
import backend.RecipeStandIn
import backend.ShoppingListStandIn
import org.koin.core.context.GlobalContext
import recipe.recentlyviewed.RecentlyViewedRepository
import okhttp3.OkHttpClient
import subscription.recipes.LoadOwnedRecipesUseCase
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
 * it: it shows the server's recipe; without a subscription the recipe is locked and shows as a preview;
 * the heart bookmarks it and the add menu puts it on the shopping list.
 */
@RunWith(RobolectricTestRunner::class)
class RecipeDetailActivityTest {

    /**
     * A new test instance, and so a new signed-in server, is created for each test, and `stop`
     * releases it afterwards.
     */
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
        // Fails early if the intent filter no longer routes the detail action to this activity.
        assertEquals(RecipeDetailActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(RecipeDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Unlike the timed idle in the other tests, `idle()` runs only the main-thread tasks that are
     * already due and does not advance the looper clock. Delayed main-thread work therefore runs
     * only when other code moves the clock.
     */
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
        // An active subscription with an expiry in the future unlocks the recipe, so the steps are
        // shown.
        server.profile.setSubscription(user, active = true, expiresOn = "2030-01-01T00:00:00Z")
        val activity = open("sample-tomato-soup")
        val title = activity.findViewById<TextView>(R.id.title_view)!!
        waitFor { title.text.toString() == "Tomato soup" }
        val ingredients = activity.findViewById<RecyclerView>(R.id.ingredientsRecyclerView)!!
        waitFor { (ingredients.adapter?.itemCount ?: 0) > 0 }
        // Measuring with 0 (an UNSPECIFIED spec) and laying out at 1080 by 1920 makes the
        // RecyclerView bind its view holders. Positions that are still unbound return null and are
        // dropped by `mapNotNull`.
        ingredients.measure(0, 0); ingredients.layout(0, 0, 1080, 1920)
        val texts = (0 until ingredients.adapter!!.itemCount).mapNotNull { ingredients.findViewHolderForAdapterPosition(it)?.itemView }
            .flatMap { it.texts() }.joinToString("\n")
        listOf("tomatoes", "onion", "olive oil", "vegetable stock").forEach { assertTrue(texts, texts.contains(it)) }
        val steps = activity.findViewById<View>(R.id.container_footer_binding)!!.texts()
        // Counts the texts that look like numbered steps: a run of digits, a dot and a space, such
        // as "1. ..." or "12. ...". There must be exactly 3 of them, and the full list is printed
        // on failure.
        assertEquals(steps.toString(), 3, steps.count { it.matches(Regex("\\d+\\. .*")) })
    }

    @Test
    fun theStatsRowShowsTheDifficultyAndTheTimesInWords() {
        val stats = open("sample-tomato-soup").findViewById<View>(R.id.statsLayout)!!
        // Only the first three texts, in view-tree order, are checked: the difficulty first, then
        // the two times in words. Any later texts are ignored.
        waitFor { stats.texts().take(3) == listOf("easy", "15 minutes", "30 minutes") }
    }

    @Test
    fun withTheNewDesignTheNutritionShowsTheCholesterol() {
        server.switchOn("featureToggleDesignChanges")
        server.profile.setSubscription(user, active = true, expiresOn = "2030-01-01T00:00:00Z")
        val cholesterol = mapOf("type" to "cholesterol", "number" to 20.0, "unitType" to "mg")
        // Adding a map with `+` replaces the `nutritionGroups` key of the sample recipe. This
        // gives one portion-based group whose only nutrient is the cholesterol entry.
        server.recipeDetails.recipes["sample-tomato-soup"] = RecipeStandIn.sampleRecipes().first { it["id"] == "sample-tomato-soup" } +
            mapOf("nutritionGroups" to listOf(mapOf("recipeNutritions" to listOf(mapOf("quantity" to 1.0, "unitNotation" to "portion", "nutritions" to listOf(cholesterol))))))
        val nutrition = open("sample-tomato-soup").findViewById<View>(R.id.compose_nutrition)!!
        // The nutrition is drawn in compose, so the test searches its semantics nodes for the
        // label shown for the `cholesterol` type.
        waitFor { nodes(nutrition).any { it.text() == "Cholesterol" } }
    }

    @Test
    fun theScrollNavigationShowsAgainOnAScrollToASectionWhileItWasHiding() {
        server.switchOn("featureToggleTorveTor")
        server.profile.setSubscription(user, active = true, expiresOn = "2030-01-01T00:00:00Z")
        val activity = open("sample-tomato-soup")
        val scroll = activity.findViewById<ViewGroup>(R.id.scroll_view)!!
        val strip = activity.findViewById<TorveTorLayout>(R.id.scroll_spy_layout)!!
        // Reads the strip's bottom margin fresh on each call. A margin of 0 means the strip is
        // shown, and the negative padding computed below means it is hidden.
        val margin = { (strip.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin }
        // Down to the end of the recipe, once it is drawn far enough to reach a section: the strip shows.
        waitFor { scroll.scrollTo(0, scroll.getChildAt(0).height); strip.torveTorVisible && margin() == 0 }

        // Back above every section the strip starts to hide; a section reached again before it is hidden.
        scroll.scrollTo(0, 0)
        // Scrolls straight back down, before the hide has finished, to reach a section while the
        // strip is still hiding.
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        // The hidden margin is minus `dimenPaddingMedium` in pixels, truncated by `toInt`.
        val hidden = -activity.resources.getDimension(app.attrs2.DimenIds.dimenPaddingMedium).toInt()
        waitFor { margin() == hidden }
        // Once the hide has ended, a scroll of one pixel from where the view settled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        // Scrolls one pixel up from wherever the view settled, which is enough to count as a
        // scroll that should show the strip again.
        scroll.scrollTo(0, scroll.scrollY - 1)
        waitFor { margin() == 0 }
    }

    @Test
    fun anOwnedRecipeOpensInFullWhileOthersStayLocked() {
        // Marks the pancakes as owned on the server only. The local store learns about it through
        // the refresh on the next line.
        server.profile.ownRecipe(user, "sample-pancakes")
        // The ownership sync's refresh stores what the user owns.
        GlobalContext.get().get<LoadOwnedRecipesUseCase>().loadOwnedRecipes(true).blockingGet()
        val owned = open("sample-pancakes")
        waitFor { owned.findViewById<TextView>(R.id.title_view)!!.text.toString() == "Pancakes" }
        waitFor { owned.findViewById<View>(R.id.container_footer_binding)!!.visibility == View.VISIBLE }
        val other = open("sample-tomato-soup")
        waitFor { other.findViewById<TextView>(R.id.title_view)!!.text.toString() == "Tomato soup" }
        // The recipe that is not owned has no subscription behind it, so its steps container must
        // stay GONE.
        assertEquals(View.GONE, other.findViewById<View>(R.id.container_footer_binding)!!.visibility)
    }

    @Test
    fun theHeartBookmarksTheRecipe() {
        // The bookmarks as the my-recipes sync (MyRecipesSyncWorker) stores them on the device; without
        // them the local save refuses the bookmark (RealmBookmarkDataSource.saveRecipe).
        GlobalContext.get().get<app.myrecipes.repository.BookmarkRepository>().loadBookmarks(true).blockingFirst()
        val activity = open("sample-tomato-soup")
        waitFor { activity.findViewById<TextView>(R.id.title_view)!!.text.toString() == "Tomato soup" }
        val positiveEvents = GlobalContext.get().get<app.rating.RatingRepository>()
        // Records the rating count from before the click, so the test can assert that exactly one
        // positive event is added.
        val before = positiveEvents.loadCurrentRating().blockingGet()
        val heart = activity.findViewById<View>(R.id.favorite_button)!!
        heart.performClick()
        // The bookmark must reach the server's bookmarks, keyed by the recipe id.
        waitFor { server.myRecipes.bookmarks.containsKey("sample-tomato-soup") }
        // The heart shows the bookmark, and the bookmark counts as a positive event for the rating prompt.
        waitFor { heart.isSelected }
        waitFor { positiveEvents.loadCurrentRating().blockingGet() == before + 1 }
    }

    @Test
    fun theAddMenuPutsTheRecipeOnTheShoppingList() {
        val activity = open("sample-tomato-soup")
        waitFor { activity.findViewById<TextView>(R.id.title_view)!!.text.toString() == "Tomato soup" }
        activity.findViewById<View>(R.id.add_button)!!.performClick()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val sheet = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        sheet.layout(0, 0, sheet.measuredWidth, sheet.measuredHeight)
        // Same sheet handling as elsewhere: lay out the popup, find the row by its label and climb
        // to the RecyclerView's direct child, which is clicked.
        var row: View = sheet.find(activity.getString(ResourceIds.addToShoppingList))!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        // Exactly one recipe must be on the server's shopping list.
        waitFor { (serverList()["recipes"] as List<*>).size == 1 }
    }

    @Test
    fun aRatingGivenOnTheRatingSheetIsSentAndShownOnTheNextOpen() {
        server.profile.setSubscription(user, active = true, expiresOn = "2030-01-01T00:00:00Z")
        val activity = open("sample-tomato-soup")
        waitFor { activity.findViewById<TextView>(R.id.title_view)!!.text.toString() == "Tomato soup" }
        activity.findViewById<View>(R.id.rating_view)!!.performClick()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val sheet = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        sheet.layout(0, 0, sheet.measuredWidth, sheet.measuredHeight)
        val stars = sheet.findViewById<ViewGroup>(R.id.ratingStarsLayout)!!
        // The fourth star is index 3. The ACTION_DOWN lands at its centre, taking `left` as its x
        // offset inside the star layout and half its height as y.
        val fourth = stars.getChildAt(3)
        // Only an ACTION_DOWN is dispatched, with no ACTION_UP, so the test relies on the star
        // layout setting the rating on the down event.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fourth.left + fourth.width / 2f, fourth.height / 2f, 0))
        sheet.findViewById<View>(R.id.saveButton)!!.performClick()
        // `serverGet` returns null until the rating exists, so the wait keeps polling. `as?
        // Number` accepts the value whether the JSON was parsed as an integer or a double.
        waitFor { (serverGet(RecipeStandIn.USER_RATINGS + "/sample-tomato-soup")?.get("rating") as? Number)?.toInt() == 4 }

        val reopened = open("sample-tomato-soup")
        val label = reopened.findViewById<TextView>(R.id.rating_label)!!
        // Reopening loads the recipe again, and the label must show the rating count in
        // parentheses: one rating gives "(1)".
        waitFor { label.text.toString() == "(1)" }
    }

    @Test
    fun anOpenedRecipeIsRecordedAsRecentlyViewed() {
        val activity = open("sample-pancakes")
        waitFor { activity.findViewById<TextView>(R.id.title_view)!!.text.toString() == "Pancakes" }
        val recentlyViewed = GlobalContext.get().get<RecentlyViewedRepository>()
        // The first emission is a list of lists, which is flattened before the test searches it
        // for the recipe id.
        waitFor { recentlyViewed.observeRecentlyViewed().blockingFirst().flatten().any { it.id == "sample-pancakes" } }
    }

    /**
     * Returns the parsed JSON object for a successful response, and null for any other response.
     */
    private fun serverGet(path: String): Map<*, *>? = OkHttpClient().newCall(
        okhttp3.Request.Builder().url(server.url(path))
            .header("Authorization", "Bearer " + server.auth.issueTokens()["access_token"]).build()
    ).execute().use { if (it.isSuccessful) server.fromJson(it.body!!.string()) as Map<*, *> else null }

    /**
     * Does not check the status code, so an error response fails while parsing or casting the
     * body.
     */
    private fun serverList(): Map<*, *> = OkHttpClient().newCall(
        okhttp3.Request.Builder().url(server.url(ShoppingListStandIn.LIST))
            .header("Authorization", "Bearer " + server.auth.issueTokens()["access_token"]).build()
    ).execute().use { server.fromJson(it.body!!.string()) as Map<*, *> }

    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /**
     * Collects the text of every TextView, including its subclasses such as buttons, in
     * depth-first child order. Views that are not TextViews add nothing themselves, and view
     * groups add their children's texts.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
