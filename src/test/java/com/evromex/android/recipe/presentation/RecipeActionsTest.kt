/*
 * Drives the recipe detail screen under Robolectric against a signed-in backend started for each
 * test, and checks that each action changes the server's data. Every test opens the screen through
 * `open`, which waits for the recipe's title before returning. `addMenu` and `pick` then click
 * through the popup action sheet, `sent` reads back the intent of the share chooser, and
 * `plannedToday` asks the planner endpoint what today holds. All waiting goes through `waitFor`,
 * which moves the main looper along so that work posted to the main thread runs. `stop` shuts the
 * server down after each test.
 */
package com.evromex.android.recipe.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.attrs.ResourceIds
import app.di.modules.putActionDataToIntent
import app.di.modules.toDetailId
import backend.AppBackend
import backend.switchOn
import backend.MyRecipesStandIn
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
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * The recipe detail screen's actions, each from the button or menu row the screen offers: add to a
 * collection and add to my week open their screens, which put the recipe in the collection and on the
 * day; cook today plans it on today and hands it over to the user's connected device; the share icon
 * and the share-ingredients button open the share chooser. With the new design, the compose header's
 * cook today and its menu's share do the same.
 */
@RunWith(RobolectricTestRunner::class)
class RecipeActionsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own signed-in
     * server, and `stop` releases it afterwards.
     */
    private val server = AppBackend.start(signIn = true)
    /**
     * The signed-in account's name owns the stored lists, the registered device and the handovers
     * that the tests check.
     */
    private val user = server.auth.account.username
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Builds the intent the way the other screens send it: the detail action, the app's package
     * and the recipe id encoded by `toDetailId`. It returns only once `title_view` shows [title],
     * for example "Tomato soup", so callers always act on a loaded recipe.
     */
    private fun open(recipeId: String, title: String): RecipeDetailActivity {
        val intent = Intent("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL").setPackage(app.packageName)
            .putActionDataToIntent(recipeId.toDetailId())
        return Robolectric.buildActivity(RecipeDetailActivity::class.java, intent).setup().get()
            .also { activity -> waitFor { activity.findViewById<TextView>(R.id.title_view)!!.text.toString() == title } }
    }

    /**
     * Polls [condition] for up to 10 seconds of wall time. Each round advances the main looper's
     * clock by 20 ms and sleeps 20 ms, so that both timed main-thread work and other threads can
     * progress. The final assert checks the condition once more, so it fails only if the condition
     * is still false after the deadline.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** Picks [label] in the add menu and builds the screen that the action starts, as Android would. */
    private fun addMenu(activity: RecipeDetailActivity, label: Int): Activity {
        activity.findViewById<View>(R.id.add_button)!!.performClick()
        pick(activity.getString(label))
        // Robolectric records a started activity instead of launching it. `peek` leaves the record
        // in place, while `nextStartedActivity` consumes it, so a later `sent` call does not see
        // this intent.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(app.packageManager.resolveActivity(started, 0)!!.activityInfo.name) as Class<out Activity>
        return Robolectric.buildActivity(screen, started).setup().get()
    }

    /** Clicks the row labelled [label] of the action sheet that is showing. */
    private fun pick(label: String) {
        // The sheet is a PopupWindow, which Robolectric does not lay out. It is measured at
        // exactly 1080 wide and at most 1920 high, then laid out, so that its RecyclerView creates
        // the rows that `find` searches.
        waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        val sheet = shadowOf(app).latestPopupWindow.contentView
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        sheet.layout(0, 0, sheet.measuredWidth, sheet.measuredHeight)
        var row: View = sheet.find(label)!!
        // Climbs from the matching TextView to the RecyclerView's direct child, which is the row
        // that receives the click. If the label is not inside a RecyclerView, the cast fails once
        // the climb runs past the root view.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    @Test
    fun addToCollectionPutsTheRecipeInThePickedCollection() {
        // The list is stored on the server before the screen opens, so the picker can show it.
        // `also` keeps the reference so the test can read its `recipeIds` after the click.
        val stews = MyRecipesStandIn.StoredList("list-stews", "CUSTOMLIST", "Stews", user).also { server.myRecipes.customLists[it.id] = it }
        val picker = addMenu(open("sample-tomato-soup", "Tomato soup"), ResourceIds.addToCollection)
        val rows = picker.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The picker's rows appear only after it has loaded, so the test waits until some bound
        // row carries the "Stews" text.
        waitFor { (0 until rows.childCount).any { rows.getChildAt(it).find("Stews") != null } }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.find("Stews") != null }.performClick()
        // The list must hold exactly this one recipe id, in this order; any other or extra id
        // fails.
        waitFor { stews.recipeIds.toList() == listOf("sample-tomato-soup") }
    }

    @Test
    fun addToMyWeekPlansTheRecipeOnTheChosenDay() {
        val planner = addMenu(open("sample-tomato-soup", "Tomato soup"), ResourceIds.addToMyWeek)
        // No day is picked before pressing add, so the check on today's plan relies on the planner
        // having today preselected.
        planner.findViewById<View>(R.id.addButton)!!.performClick()
        // The test reads the server's plan only after the planner has finished itself.
        waitFor { planner.isFinishing }
        assertEquals(listOf("sample-tomato-soup"), plannedToday())
    }

    @Test
    fun cookTodayPlansTheRecipeOnTodayAndHandsItOverToTheConnectedDevice() {
        // Registers a device for the user, so that cook today has a device to hand the recipe over
        // to. `handoversOf` reports each handover as "device/recipe".
        server.notifications.addDevice(user, "device-1")
        val activity = open("sample-pancakes", "Pancakes")
        val cookToday = activity.findViewById<View>(R.id.cook_today_button)!!
        cookToday.performClick()
        // Planning and handover are waited for separately, so neither is assumed to happen before
        // the other.
        waitFor { plannedToday() == listOf("sample-pancakes") }
        waitFor { server.notifications.handoversOf(user) == listOf("device-1/sample-pancakes") }
        // The button ends its loading (on the main thread) and can be pressed again.
        waitFor { cookToday.isClickable }
    }

    @Test
    fun theShareIconAndTheShareIngredientsButtonOpenTheShareChooser() {
        val activity = open("sample-tomato-soup", "Tomato soup")
        // The view with the id `loading_icon` is clicked as the screen's share icon.
        activity.findViewById<View>(R.id.loading_icon)!!.performClick()
        val recipe = sent(activity)
        // The recipe text is passed as the failure message. The regex requires an http or https
        // URL whose non-space tail includes the recipe id.
        assertTrue(recipe, recipe.contains("Tomato soup") && recipe.contains(Regex("https?://\\S*sample-tomato-soup")))

        // `sent` consumed the first chooser intent, so this second call reads only the
        // share-ingredients intent.
        activity.findViewById<View>(R.id.viewIdButton)!!.performClick()
        val ingredients = sent(activity)
        listOf("tomatoes", "onion").forEach { assertTrue(ingredients, ingredients.contains(it)) }
    }

    @Test
    fun withTheNewDesignTheHeadersCookTodayPlansTheRecipeAndItsMenuSharesIt() {
        // The toggle is switched on before the screen opens, so the screen shows the compose
        // header with its own cook today button and menu.
        server.switchOn("featureToggleDesignChanges")
        val activity = open("sample-pancakes", "Pancakes")
        val header = activity.findViewById<View>(R.id.header_compose)!!
        header.click("cookTodayButton")
        waitFor { plannedToday() == listOf("sample-pancakes") }

        header.click("contextMenuButton")
        // The header's menu opens the same kind of popup sheet, so `pick` can find the share row
        // in it by its label.
        pick(activity.getString(ResourceIds.share))
        assertTrue(sent(activity).contains(Regex("https?://\\S*sample-pancakes")))
    }

    /** Runs the click of the compose node tagged [tag] under this view, once it shows. */
    private fun View.click(tag: String) {
        waitFor { node(tag) != null }
        assertTrue(node(tag)!!.config[SemanticsActions.OnClick].action!!.invoke())
    }

    /**
     * Searches depth-first. A compose root is searched through its unmerged semantics tree, so a
     * tag set on an inner node is still found. Other view groups pass the search to each child in
     * order, and the first match wins.
     */
    private fun View.node(tag: String): SemanticsNode? = when (this) {
        is ViewRootForTest -> semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).node(tag) }
        else -> null
    }

    /** The text of the ACTION_SEND that the share chooser started by [activity] carries. */
    private fun sent(activity: Activity): String {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /**
     * Reads the planner over HTTP with a freshly issued access token. From the response it keeps
     * each `myDays` entry whose `dayKey` equals today's key, and flattens their `recipes` into a
     * list of ids, in the order the server returns them.
     */
    private fun plannedToday(): List<String> {
        // The day's key, as the app writes it
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
        return okhttp3.OkHttpClient().newCall(
            okhttp3.Request.Builder().url(server.url(backend.PlannerStandIn.MY_WEEK + "/" + today))
                .header("Authorization", "Bearer " + server.auth.issueTokens()["access_token"]).build()
        ).execute().use { response ->
            ((server.fromJson(response.body!!.string()) as Map<*, *>)["myDays"] as List<*>).map { it as Map<*, *> }
                .filter { it["dayKey"] == today }.flatMap { it["recipes"] as List<*> }.map { (it as Map<*, *>)["id"] as String }
        }
    }

    /**
     * Returns the first view, in depth-first child order, that is a TextView whose whole text
     * equals [text]. A partial match does not count.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }
}
