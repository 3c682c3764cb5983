/*
 * Exercises the home screen's shopping list tab in Robolectric against a backend server started
 * for each test, checking both what the pages show and what the server then holds. setUp seeds a
 * recipe on the server and opens the home activity on the tab, and tearDown destroys the activity,
 * empties the locally stored lists and stops the server. Tests act through the tab's presenter,
 * the row controls and the popup sheets. Syncing and storing finish asynchronously, so checks poll
 * with until, which keeps draining main-thread tasks. Server state is read over HTTP with a
 * freshly issued token, apart from the app's own requests.
 */
package shoppinglist

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.modules.RecipeActionDetailInfo
import app.shoppinglist.data.ShoppingListStore
import backend.AppBackend
import backend.BackendServer
import backend.HomeTabs
import backend.ShoppingListStandIn
import backend.runMainTasks
import com.evromex.android.R
import com.evromex.android.presentation.home.HomeActivity
import fsb.ExtendedButtonState
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import res.NavigationIds
import java.util.concurrent.TimeUnit

/** The shopping list tab, opened on the home screen, in a running app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListTabTest {

    /**
     * Started anew in every setUp; tests read its recorded requests and list, seed its recipes and
     * reroute its responses.
     */
    private lateinit var server: BackendServer
    /**
     * The home activity, driven through its lifecycle by the tests; the restart in addRecipe is
     * what makes the tab show and sync again.
     */
    private lateinit var controller: ActivityController<HomeActivity>

    /**
     * Looked up on every access instead of kept, so it names the fragment the activity holds now,
     * including after a restart.
     */
    private val tab: ShoppingListFragment
        get() = HomeTabs.tab(controller.get()) as ShoppingListFragment

    @Before
    fun setUp() {
        // The server comes first, then the recipe is seeded on it, and only afterwards is the
        // activity created.
        server = AppBackend.start()
        // A recipe the recipe service holds; its ingredients have no shopping category of their own.
        server.recipeDetails.recipes["r1"] = mapOf(
            "id" to "r1", "title" to "Lentil soup",
            "recipeIngredientGroups" to listOf(mapOf("recipeIngredients" to listOf(
                mapOf("ingredientNotation" to "lentils", "ingredientRef" to "lentil", "quantity" to mapOf("value" to 200.0), "unitNotation" to "g"),
                mapOf("ingredientNotation" to "onion", "ingredientRef" to "onion", "quantity" to mapOf("value" to 1.0))
            )))
        )
        // Builds the home activity opened on the shopping list tab; every test reaches the tab
        // through this controller.
        controller = HomeTabs.controller(NavigationIds.shoppingListId)
    }

    @After
    fun tearDown() {
        // The activity goes first, then the stored shopping lists are cleared and waited for with
        // blockingAwait, and only then is the server stopped, so a following test does not start
        // with this one's local list.
        controller.pause().stop().destroy()
        KoinJavaComponent.get<ShoppingListStore>(ShoppingListStore::class.java).clearShoppingLists().blockingAwait()
        server.stop()
    }

    private fun until(what: String, condition: () -> Boolean) {
        // A 30-second deadline; each failed check sleeps 20 ms and drains pending main-thread
        // tasks, so work posted there gets to run.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            // On timeout the message carries the by-category rows, or the exception reading them
            // raised, together with the stored list, showing how far things got.
            assertTrue("timed out: $what; rows: ${runCatching { rows(0) }}; local: ${localList()}", System.currentTimeMillis() < end)
            Thread.sleep(20)
            runMainTasks()
        }
    }

    /**
     * r1 is the recipe seeded in setUp, and lentils is one of its ingredient notations, which the
     * row shows once the list has it.
     */
    private fun addLentilSoup() = addRecipe("r1", "Lentil soup", "lentils")

    /** A recipe added from elsewhere (its detail screen) through the app's action bus; the tab shows it when the user comes back to it. */
    private fun addRecipe(recipeId: String, title: String, ingredient: String) {
        // The server's recipe count before the add, so the wait below passes only once exactly one
        // more recipe is there.
        val count = serverRecipeCount()
        // Handed to the presenter with the recipe id, title and a source label, the way the detail
        // screen passes it on.
        tab.presenter.executeAction("com.garrorio.evromex.ACTION_ADD_TO_SHOPPING_LIST", RecipeActionDetailInfo(recipeId, title, "recipe detail"))
        until("recipe on the server") { serverRecipeCount() == count + 1 }
        // Requests made before the restart are skipped, so awaitSync only sees the list fetch that
        // coming back to the tab causes.
        val seen = server.requests.size
        // Takes the activity through leaving and coming back, which makes the tab sync and show
        // the newly added recipe.
        controller.pause().stop().restart().start().resume()
        until("recipe on the list") { rows(0).contains(ingredient) }
        awaitSync(seen)
    }

    /**
     * A page syncs when it shows (again) and ends by storing the server's list; what the user does
     * next acts on the stored list, so the test waits for it to settle.
     */
    private fun awaitSync(seen: Int) {
        // Matches a GET of the list path, with or without a query string, but only among the
        // requests after index seen.
        until("list fetched") { server.requests.drop(seen).any { it == "GET ${ShoppingListStandIn.LIST}" || it.startsWith("GET ${ShoppingListStandIn.LIST}?") } }
        // Settled means two snapshots of the stored list, 200 ms and one main-task drain apart,
        // are equal; a list still being written differs between them.
        until("list stored") { val before = localList(); Thread.sleep(200); runMainTasks(); before == localList() }
    }

    /**
     * The first list the app's observe use case emits, as a string, so snapshots can be compared
     * and printed in failure messages.
     */
    private fun localList(): String = KoinJavaComponent.get<app.shoppinglist.domain.ObserveShoppingListUseCase>(app.shoppinglist.domain.ObserveShoppingListUseCase::class.java).execute().blockingFirst().toString()

    private fun page(position: Int): BaseShoppingListFragment<*> {
        // Selects the pager page; the tests use 0 for the by-category page and 1 for the by-recipe
        // page.
        tab.view!!.requireViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).currentItem = position
        // A page shown for the first time binds the list once its presenter has read it.
        repeat(50) {
            runMainTasks()
            // ViewPager2's fragment adapter tags page fragments f plus the item id, and the tests
            // look pages up by f plus the position.
            val page = tab.childFragmentManager.findFragmentByTag("f$position") as BaseShoppingListFragment<*>?
            if ((page?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0) > 0) return page!!
            Thread.sleep(20)
        }
        // After 50 rounds the page is returned even if its list is still empty; the cast fails if
        // no fragment has that tag.
        return tab.childFragmentManager.findFragmentByTag("f$position") as BaseShoppingListFragment<*>
    }

    private fun recycler(position: Int): RecyclerView = page(position).view!!.requireViewById(R.id.recyclerView)

    /**
     * Collects the text of shown, non-blank TextViews, EditTexts included, depth first, so the
     * result follows the order of the views in the hierarchy.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * All visible texts of a page joined with |, on which tests check containment and the relative
     * order of indexOf results.
     */
    private fun rows(position: Int): String = texts(recycler(position)).joinToString("|")

    private fun row(position: Int, name: String): View {
        val list = recycler(position)
        // The first laid-out row with a text containing name; first throws NoSuchElementException
        // when none matches, which the by-recipe test catches so it can retry.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it: View -> texts(it).any { text -> text.contains(name) } }
    }

    /**
     * Opens an action sheet with [open] and picks a row by its label. The tab's controls get their
     * listeners once the list has been read again after a resume, so the tap is repeated until a sheet is up.
     */
    private fun pickFromSheet(label: Int, open: () -> Unit) {
        // The popup already up before the tap; only a different popup that is showing counts as
        // the new sheet, compared by identity.
        val before = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        until("sheet up") {
            // The tap is repeated on every check until a sheet is up.
            open()
            runMainTasks()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.let { it != null && it !== before && it.isShowing }
        }
        val sheet = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The popup content is measured at 1080 px wide and up to 1920 px high, then laid out, so
        // its RecyclerView creates the row views searched below.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        sheet.layout(0, 0, sheet.measuredWidth, sheet.measuredHeight)
        // The label resource becomes a string, and the TextView with exactly that text is found;
        // the !! fails the test when the sheet has no such row.
        var view: View = findText(sheet, sheet.context.getString(label))!!
        // Climbs to the view directly inside the sheet's RecyclerView, the whole row, which is
        // what gets clicked.
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        runMainTasks()
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; null when there is
     * none.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aRecipeAddedShowsByCategoryAndByRecipe() {
        addLentilSoup()
        val byCategory = rows(0)
        // The seeded 200.0 with unit g shows as 200 g; onion has no unit, so only its name is
        // checked.
        assertTrue(byCategory, byCategory.contains("lentils 200 g") && byCategory.contains("onion"))
        val byRecipe = rows(1)
        assertTrue("by recipe: $byRecipe", byRecipe.startsWith("Lentil soup") && byRecipe.contains("lentils"))
        // The badge counts recipes on the list: one after adding r1.
        assertEquals("1", tab.view!!.requireViewById<TextView>(R.id.badge).text.toString())
    }

    /** A screen tall enough to show both recipes' ingredients. */
    @Test
    @Config(qualifiers = "h1200dp")
    fun theServersRecipesShowTheirIngredientsUnderTheirCategories() {
        // Unlike r1, these recipe ids are not seeded by setUp, so they are ones the server already
        // holds.
        addRecipe("sample-tomato-soup", "Tomato soup", "tomatoes")
        addRecipe("sample-pancakes", "Pancakes", "flour")

        val byCategory = rows(0)
        // Sorted by category name: Other (what has no category of its own), then Vegetables.
        assertTrue(byCategory, byCategory.indexOf("Other") < byCategory.indexOf("flour 200 g") &&
            byCategory.indexOf("flour 200 g") < byCategory.indexOf("Vegetables") && byCategory.indexOf("Vegetables") < byCategory.indexOf("tomatoes 800 g"))
        val byRecipe = rows(1)
        assertTrue(byRecipe, byRecipe.contains("Tomato soup") && byRecipe.contains("Pancakes"))
        // Two recipes added, so the badge reads 2.
        assertEquals("2", tab.view!!.requireViewById<TextView>(R.id.badge).text.toString())

        row(0, "tomatoes").requireViewById<View>(R.id.check_item).performClick()
        // ownedOnServer gives one isOwned per ingredient entry across the server's recipes in
        // order; the expected seven entries are true only at the first, the tomatoes of the first
        // recipe added.
        until("tomatoes owned") { ownedOnServer() == listOf(true, false, false, false, false, false, false) }
    }

    @Test
    fun anIngredientOfACategoryWithoutALocalNameShowsUnderTheCategoryKey() {
        // A shopping category the server knows and the app has no name for.
        server.recipeDetails.recipes["r2"] = mapOf(
            "id" to "r2", "title" to "Spiced rice",
            "recipeIngredientGroups" to listOf(mapOf("recipeIngredients" to listOf(
                mapOf("ingredientNotation" to "cumin", "ingredientRef" to "cumin", "quantity" to mapOf("value" to 1.0), "unitNotation" to "tsp")
            ))),
            "ingredients" to listOf(mapOf("id" to "cumin", "shoppingCategoryRef" to "spices"))
        )
        addRecipe("r2", "Spiced rice", "cumin")
        val byCategory = rows(0)
        // indexOf returns -1 when a text is absent, so the range check needs spices to be present
        // and to come before the cumin row.
        assertTrue(byCategory, byCategory.indexOf("spices") in 0 until byCategory.indexOf("cumin 1 tsp"))
    }

    @Test
    fun tickingMovesAnIngredientToOwnedAndBack() {
        addLentilSoup()
        // check_item is the row's tick control; clicking it toggles whether the ingredient is
        // owned.
        row(0, "lentils").requireViewById<View>(R.id.check_item).performClick()
        // Owned means the server marks the first of r1's two entries and the page moves lentils
        // below onion.
        until("lentils owned") { ownedOnServer() == listOf(true, false) && rows(0).indexOf("lentils") > rows(0).indexOf("onion") }
        row(0, "lentils").requireViewById<View>(R.id.check_item).performClick()
        // Unticking restores both: not owned on the server, and lentils above onion again.
        until("lentils back") { ownedOnServer() == listOf(false, false) && rows(0).indexOf("lentils") < rows(0).indexOf("onion") }
    }

    @Test
    fun anAdditionalItemIsAddedRenamedAndDeleted() {
        // What the add-item sheet's field and button call.
        tab.presenter.updateGroceryItemName("   ")
        // A name made only of spaces leaves the add button disabled.
        assertEquals(ExtendedButtonState.Disabled, tab.presenter.addItemStatusFlow.value)
        tab.presenter.updateGroceryItemName("milk")
        assertEquals(ExtendedButtonState.Enabled, tab.presenter.addItemStatusFlow.value)
        // Adds whatever name the presenter holds at the moment, as the sheet's button does.
        tab.presenter.addAdditionalItem(tab.presenter.groceryItemNameFlow.value)
        until("milk added") { serverItems() == listOf("milk") && rows(0).contains("milk") }

        // The new row's name field, edited in place; the rename is taken up when the field loses
        // focus.
        val name = row(0, "milk").requireViewById<EditText>(R.id.product_name_edit)
        name.requestFocus()
        name.setText("  ")
        name.clearFocus()
        runMainTasks()
        // A blank rename is rejected: once focus leaves, the field shows milk again.
        assertEquals("milk", name.text.toString())
        name.requestFocus()
        name.setText("oat milk")
        name.clearFocus()
        // Both the server and the page must show the new name.
        until("renamed") { serverItems() == listOf("oat milk") && rows(0).contains("oat milk") }

        // remove_area on the row deletes the item; the wait checks both the server and the page.
        row(0, "oat milk").requireViewById<View>(R.id.remove_area).performClick()
        until("deleted") { serverItems().isEmpty() && !rows(0).contains("milk") }
    }

    @Test
    fun aNameTypedWhileAnItemIsAddedIsIgnoredAndTheFieldIsClearedOnceItIsAdded() {
        tab.presenter.updateGroceryItemName("milk")
        tab.presenter.addAdditionalItem(tab.presenter.groceryItemNameFlow.value)
        tab.presenter.updateGroceryItemName("eggs")
        // While the add is running the button is Loading and the name stays milk, so typing eggs
        // changed nothing.
        assertEquals(ExtendedButtonState.Loading, tab.presenter.addItemStatusFlow.value)
        assertEquals("milk", tab.presenter.groceryItemNameFlow.value)
        // Success shows for 0.5 s after the add and the field is cleared 0.7 s later, on the main looper's clock.
        until("milk added and the field cleared") {
            // Advances the main looper's clock 100 ms per check, so the 0.5 s and 0.7 s delays
            // pass in about twelve checks; the cleared, empty name then leaves the button
            // Disabled.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            serverItems() == listOf("milk") && tab.presenter.groceryItemNameFlow.value == "" &&
                tab.presenter.addItemStatusFlow.value == ExtendedButtonState.Disabled
        }
    }

    @Test
    fun aRecipeCountChangeUpdatesTheQuantities() {
        addLentilSoup()
        // The by-recipe page lays its rows out after it has read the list, and syncs when first shown.
        val firstShown = tab.childFragmentManager.findFragmentByTag("f1") == null
        // Requests are counted before the page is created, so awaitSync looks only at the fetch
        // its first showing causes.
        val seen = server.requests.size
        // row throws until the by-recipe row exists, so each attempt is wrapped and retried.
        until("by-recipe row") { runCatching { row(1, "Lentil soup") }.isSuccess }
        if (firstShown) awaitSync(seen)
        // Tapping the recipe's header image opens its action sheet, where the increase row is
        // picked.
        pickFromSheet(R.string.increase_count) { row(1, "Lentil soup").requireViewById<View>(R.id.recipe_header_image).performClick() }
        // The server takes the increase first; the by-category page shows it once the list is stored.
        until("two portions on the server") { serverRecipeCount() == 2 }
        // Two portions of 200 g lentils show as 400 g.
        until("two portions") { rows(0).contains("lentils 400 g") }
    }

    @Test
    fun clearEmptiesTheList() {
        addLentilSoup()
        // The overflow button opens the tab's sheet, and the remove-all row brings up a
        // confirmation popup.
        pickFromSheet(R.string.menu_option_remove_all) { tab.view!!.requireViewById<View>(R.id.moreButton).performClick() }
        val confirm = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The confirmation is now the newest popup; its clear button empties the list.
        confirm.requireViewById<View>(ViewIds.clearAllButton).performClick()
        until("cleared") { serverRecipeCount() == 0 && !rows(0).contains("lentils") }
    }

    @Test
    fun orderIngredientsOpensThePartnersPageForTheList() {
        addLentilSoup()
        pickFromSheet(R.string.reorder_all_ingredients) { tab.view!!.requireViewById<View>(R.id.moreButton).performClick() }
        var dialog: androidx.fragment.app.DialogFragment? = null
        until("asked to open the page") {
            // The request shows as a dialog fragment tagged pop up dialog on the activity, and
            // counts once its dialog is showing.
            dialog = controller.get().supportFragmentManager.findFragmentByTag("pop up dialog") as androidx.fragment.app.DialogFragment?
            dialog?.dialog?.isShowing == true
        }
        // Exactly one order for the list is on the server by the time the dialog asks.
        assertEquals(1, server.shoppingList.orders.size)
        // A browser on the device, which the app hands the page to.
        val browser = android.content.ComponentName("a.browser", "a.browser.Main")
        // Registers an activity that handles VIEW intents with the http scheme, so the app finds
        // something to open the page with.
        shadowOf(controller.get().packageManager).addActivityIfNotPresent(browser)
        shadowOf(controller.get().packageManager).addIntentFilterForActivity(browser, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
        })
        // The dialog's primary button opens the order page.
        dialog!!.dialog!!.findViewById<View>(R.id.primary)!!.performClick()
        var opened: Intent? = null
        // nextStartedActivity hands each started intent out once, so the first one found is kept
        // by the elvis.
        until("page opened") { opened = opened ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; opened != null }
        // The pop-up leaves once the page is open, before the user comes back to the app.
        until("pop-up gone") { controller.get().supportFragmentManager.findFragmentByTag("pop up dialog") == null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        // The opened address begins with the server's order page URL.
        assertTrue(opened!!.dataString!!, opened!!.dataString!!.startsWith(server.url(ShoppingListStandIn.ORDER_PAGE)))
    }

    @Test
    fun shareAndPrintProduceTheListsHtml() {
        addLentilSoup()
        pickFromSheet(R.string.menu_option_share) { tab.view!!.requireViewById<View>(R.id.moreButton).performClick() }
        var shared: Intent? = null
        // nextStartedActivity hands out each started intent once, and the loop stops at the first.
        until("shared") { shared = shadowOf(controller.get()).nextStartedActivity; shared != null }
        // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does, and the
        // list's HTML is that intent's EXTRA_TEXT.
        val html = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // In the HTML the quantity comes before the name, as 200 g lentils, unlike in the rows.
        assertTrue(html, html.startsWith("<!DOCTYPE html>") && html.contains("200 g lentils"))

        pickFromSheet(R.string.menu_option_print) { tab.view!!.requireViewById<View>(R.id.moreButton).performClick() }
        // printWebView is private, so it is read by reflection; it stays null until printing has
        // created the web view.
        val printed = ShoppingListFragment::class.java.getDeclaredField("printWebView").apply { isAccessible = true }
        until("printed") { printed.get(tab) != null }
        val page = shadowOf(printed.get(tab) as android.webkit.WebView).lastLoadDataWithBaseURL
        // Printing loads exactly the HTML that sharing sent.
        assertEquals(html, page.data)
    }

    private fun serverList(): Map<*, *> {
        // A separate OkHttp client, with a token the server's auth issues on the spot, reads the
        // list straight from the server, apart from the app's own requests and state.
        val text = OkHttpClient().newCall(
            okhttp3.Request.Builder().url(server.url(ShoppingListStandIn.LIST))
                .header("Authorization", "Bearer " + server.auth.issueTokens()["access_token"]).build()
        ).execute().use { it.body!!.string() }
        // The server's own JSON parsing turns the body into maps and lists.
        return server.fromJson(text) as Map<*, *>
    }

    /**
     * Names of the additional items, in server order.
     */
    private fun serverItems(): List<Any?> = (serverList()["additionalItems"] as List<*>).map { (it as Map<*, *>)["name"] }

    private fun serverRecipeCount(): Int = (serverList()["recipes"] as List<*>).size

    /**
     * One isOwned value per entry of every recipe's recipeIngredientGroups, flattened in order;
     * for example r1 alone, with lentils ticked, gives [true, false].
     */
    private fun ownedOnServer(): List<Any?> = (serverList()["recipes"] as List<*>)
        .flatMap { ((it as Map<*, *>)["recipeIngredientGroups"] as List<*>) }
        .map { (it as Map<*, *>)["isOwned"] }
}
