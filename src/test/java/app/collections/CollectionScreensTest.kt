/*
 * Opens the collection screens from the my-recipes tab through HomeTabs, against the backend
 * server. Each test first seeds custom lists, bookmarks or recipe details on the server. The tests
 * check what each screen shows and what the server keeps afterwards: a filled and an empty
 * collection; the manager's create, rename, move and delete; the bookmarks collection's recipe
 * menu; a screen recreated with its dialog open; and the share link. menuItem opens a pop-up sheet
 * and returns the row whose text matches, so a click reaches the row's handler. find is the
 * depth-first text search it uses. waitFor polls the main looper for up to ten seconds.
 */
package app.collections

import android.app.Activity
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.modules.toDetailId
import backend.AppBackend
import backend.texts
import backend.BackendServer
import backend.MyRecipesStandIn
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evromex.android.R
import com.evromex.android.myrecipes.presentation.collection.manager.CollectionManagerActivity
import com.evromex.android.myrecipes.presentation.collection.manager.CollectionManagerDetailInfo
import com.evromex.android.myrecipes.presentation.list.move.MoveRecipeData
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import recipe.collection.usecase.CollectionRepository
import java.util.concurrent.TimeUnit
import backend.HomeTabs
import app.myrecipes.repository.BookmarkRepository
import res.NavigationIds

/** The collection screens as the app opens them, through its action handlers, against the organize stand-in. */
@RunWith(RobolectricTestRunner::class)
class CollectionScreensTest {

    private val server: BackendServer = AppBackend.start()
    /**
     * The application, whose shadow records pop-up windows and which Firebase is initialised with.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    @Test
    fun aCollectionOpensOnItsRecipes() {
        server.recipeDetails.recipes["r1"] = mapOf("id" to "r1", "title" to "Lentil soup")
        server.recipeDetails.recipes["r2"] = mapOf("id" to "r2", "title" to "Pea soup")
        // A two-recipe list; both titles must show on its screen.
        val soups = customList("Soups", "r1", "r2")
        // The custom lists as the my-recipes sync stores them after sign-in.
        KoinJavaComponent.get<CollectionRepository>(CollectionRepository::class.java).observeCustomCollections(true).blockingFirst()

        val screen = open("com.garrorio.evromex.ACTION_START_COLLECTION", soups.id.toDetailId())

        // The wait needs the list's title and both recipe titles. A hidden errorView then rules
        // out the empty or error state.
        waitFor({ texts(screen.window.decorView) }) { it.containsAll(listOf("Soups", "Lentil soup", "Pea soup")) }
        assertFalse(screen.findViewById<View>(R.id.errorView)!!.isShown)
    }

    @Test
    fun anEmptyCollectionShowsItsEmptyMessage() {
        // A list with no recipe ids.
        val desserts = customList("Desserts")
        KoinJavaComponent.get<CollectionRepository>(CollectionRepository::class.java).observeCustomCollections(true).blockingFirst()

        val screen = open("com.garrorio.evromex.ACTION_START_COLLECTION", desserts.id.toDetailId())

        // The view may not exist yet, so null counts as not shown until it does.
        waitFor({ screen.findViewById<View>(R.id.errorView)?.isShown }) { it == true }
        assertTrue(texts(screen.findViewById(R.id.errorView)!!).containsAll(listOf("No recipes yet", "Add recipes to this collection to find them here.")))
    }

    @Test
    fun theCollectionManagerCreatesRenamesMovesIntoAndDeletesCollectionsThatTheServerKeeps() {
        server.recipeDetails.recipes["r3"] = mapOf("id" to "r3", "title" to "Green curry")
        // The Curries list is the source of the later move.
        customList("Curries", "r3")

        // Create: an empty name is refused as the screen refuses it (save stays off), then a name is saved.
        val create = open("com.garrorio.evromex.ACTION_START_COLLECTION_MANAGER", null) as CollectionManagerActivity
        // A title of only spaces leaves save disabled, as an empty one does.
        create.presenter.setTitle("   ")
        assertFalse(create.findViewById<View>(R.id.saveButton)!!.isEnabled)
        create.presenter.setTitle("Weeknight")
        create.findViewById<View>(R.id.saveButton)!!.performClick()
        waitFor({ server.myRecipes.customLists.values.map { it.title } }) { "Weeknight" in it }
        // single() fails if the save created the list twice.
        val created = server.myRecipes.customLists.values.single { it.title == "Weeknight" }

        // Rename: the screen loads the stored title, and saves the new one.
        val rename = open("com.garrorio.evromex.ACTION_START_COLLECTION_MANAGER", CollectionManagerDetailInfo(collectionId = created.id)) as CollectionManagerActivity
        waitFor({ rename.presenter.collectionTitle.value }) { it == "Weeknight" }
        rename.presenter.setTitle("Weekday")
        rename.findViewById<View>(R.id.saveButton)!!.performClick()
        // created is the object held in the server's map, so the rename shows on it.
        waitFor({ created.title }) { it == "Weekday" }

        // Move: from the collection's recipe menu, the recipe moves into the collection picked in the list.
        val move = open("com.garrorio.evromex.ACTION_START_MOVE_RECIPE", MoveRecipeData("r3", "list-Curries", "CUSTOM"))
        val list = move.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The row is found by the new name, so this also shows the rename reached the picker.
        waitFor({ (0 until list.childCount).map { list.getChildAt(it) } }) { rows -> rows.any { "Weekday" in texts(it) } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Weekday" in texts(it) }.performClick()
        // Both sides are checked in one pair: the target gained r3 and the source lost it, so the
        // move neither copied nor dropped the recipe.
        waitFor({ created.recipeIds.toList() to server.myRecipes.customLists.getValue("list-Curries").recipeIds.toList() }) {
            it == listOf("r3") to emptyList<String>()
        }

        // Delete: confirmed in the dialog of the collection's menu on its screen, which then closes.
        KoinJavaComponent.get<CollectionRepository>(CollectionRepository::class.java).observeCustomCollections(true).blockingFirst()
        // The collection's screen shows the moved recipe, which is what the wait for "Green curry"
        // on the next line relies on.
        val screen = open("com.garrorio.evromex.ACTION_START_COLLECTION", created.id.toDetailId()) as AppCompatActivity
        waitFor({ texts(screen.window.decorView) }) { "Green curry" in it }
        // The default button R.id.fab opens the collection's own menu.
        menuItem(screen, "Delete collection").performClick()
        waitFor({ ShadowDialog.getLatestDialog() }) { it != null && it.isShowing }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Delete collection", "This collection and the recipes in it are deleted.", "Delete", "Cancel")))
        // R.id.primary is the dialog's confirm button.
        dialog.findViewById<View>(R.id.primary)!!.performClick()
        waitFor({ screen.isFinishing }) { it }
        // The list is gone from the server's map after the screen closes.
        assertFalse(created.id in server.myRecipes.customLists)
    }

    @Test
    fun aBookmarkedRecipesMenuMovesItInPlaceOfAddingItToACollection() {
        // Bookmarks are keyed by recipe id with the time they were saved.
        server.myRecipes.bookmarks["sample-tomato-soup"] = java.time.Instant.now()
        // The bookmarks as the my-recipes sync stores them after sign-in.
        val saved = KoinJavaComponent.get<BookmarkRepository>(BookmarkRepository::class.java).loadBookmarks(true).blockingFirst().single()
        val screen = open("com.garrorio.evromex.ACTION_START_COLLECTION", saved.id.toDetailId())
        waitFor({ texts(screen.window.decorView) }) { "Tomato soup" in it }

        // R.id.menuButton opens the recipe's menu instead of the collection's. The texts of the
        // row's parent are the whole sheet.
        val sheet = texts(menuItem(screen, "Move to another collection", R.id.menuButton).parent as View)
        // The sheet offers the move option found above but no add option.
        assertFalse("Add to collection" in sheet)
    }

    @Test
    fun aScreenRecreatedWithItsPopUpOpenComesBack() {
        server.recipeDetails.recipes["r6"] = mapOf("id" to "r6", "title" to "Rice pudding")
        val puddings = customList("Puddings", "r6")
        KoinJavaComponent.get<CollectionRepository>(CollectionRepository::class.java).observeCustomCollections(true).blockingFirst()
        // startController keeps the ActivityController, which recreate() needs.
        val controller = HomeTabs.startController(NavigationIds.myRecipesId, "com.garrorio.evromex.ACTION_START_COLLECTION", puddings.id.toDetailId())
        waitFor({ texts(controller.get().window.decorView) }) { "Rice pudding" in it }
        menuItem(controller.get(), "Delete collection").performClick()
        waitFor({ ShadowDialog.getLatestDialog() }) { it != null && it.isShowing }

        // The activity is destroyed and rebuilt with the delete dialog still open.
        controller.recreate()
        waitFor({ texts(controller.get().window.decorView) }) { "Rice pudding" in it }
        // The list is still on the server, so recreating with the dialog open did not confirm the
        // delete.
        assertTrue(puddings.id in server.myRecipes.customLists)
    }

    @Test
    fun aCollectionSharesALinkToItsRecipes() {
        // A device whose app has its Firebase project: the link is a Firebase dynamic link.
        val firebase = FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("evromex").build())
        try {
            server.recipeDetails.recipes["r5"] = mapOf("id" to "r5", "title" to "Flatbread")
            val breads = customList("Breads", "r5")
            KoinJavaComponent.get<CollectionRepository>(CollectionRepository::class.java).observeCustomCollections(true).blockingFirst()
            val screen = open("com.garrorio.evromex.ACTION_START_COLLECTION", breads.id.toDetailId()) as AppCompatActivity
            waitFor({ texts(screen.window.decorView) }) { "Flatbread" in it }

            // The share option of the collection's menu.
            menuItem(screen, app.getString(R.string.shareCollection)).performClick()

            waitFor({ shadowOf(screen).peekNextStartedActivity() }) { it != null }
            // A share may be wrapped in a chooser. Its EXTRA_INTENT is unwrapped if present,
            // otherwise the started intent itself is used.
            val shared = shadowOf(screen).nextStartedActivity.let { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }
            val dynamicLink = Uri.parse(shared.getStringExtra(Intent.EXTRA_TEXT))
            // The host and the apn parameter, which carries the package name, are compared as one
            // pair.
            assertEquals("share.evromex.example" to app.packageName, dynamicLink.host to dynamicLink.getQueryParameter("apn"))
            // The link it opens: the collection's recipes and title, under the user's market URL.
            val link = Uri.parse(dynamicLink.getQueryParameter("link"))
            assertEquals("www.evromex.example", link.host)
            // recipes holds the collection's one recipe id, and title holds its name.
            assertEquals("r5" to "Breads", link.getQueryParameter("recipes") to link.getQueryParameter("title"))
        } finally {
            firebase?.delete()
        }
    }

    /**
     * The id is "list-" plus the title, such as "list-Curries", which the move test refers to. A
     * repeated title replaces the earlier entry.
     */
    private fun customList(title: String, vararg recipeIds: String) =
        MyRecipesStandIn.StoredList("list-$title", "CUSTOMLIST", title, server.auth.account.username).also {
            it.recipeIds += recipeIds
            server.myRecipes.customLists[it.id] = it
        }

    /** Sends the action through the app's action handlers and builds the screen that it starts. */
    private fun open(action: String, data: Parcelable?): Activity = HomeTabs.start(NavigationIds.myRecipesId, action, data)

    /** Opens the collection's menu with its button (or a recipe's, with [button]) and finds the row of [text]. */
    private fun menuItem(screen: Activity, text: String, button: Int = R.id.fab): View {
        // The earlier pop-up is kept, so that the wait below only accepts a newly shown one.
        val before = shadowOf(app).latestPopupWindow
        screen.findViewById<View>(button)!!.performClick()
        waitFor({ shadowOf(app).latestPopupWindow }) { it != null && it !== before && it.isShowing }
        val sheet = shadowOf(app).latestPopupWindow.contentView
        // The sheet is measured 1080 wide and at most 1920 high, then laid out. This way its
        // RecyclerView has created its row views before find searches them.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        sheet.layout(0, 0, sheet.measuredWidth, sheet.measuredHeight)
        // The !! fails if no TextView in the sheet has exactly this text.
        var item: View = find(sheet, text)!!
        // Climbs from the matched text up to the direct child of the RecyclerView, which is the
        // row that takes the click.
        while (item.parent !is RecyclerView) item = item.parent as View
        return item
    }

    /**
     * Each round idles the main looper for 20 ms and sleeps 20 ms. The timeout message reads
     * value() again.
     */
    private fun <T> waitFor(value: () -> T, condition: (T) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition(value())) {
            check(System.currentTimeMillis() < end) { "timed out: ${value()}" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Depth first, the first TextView whose whole text equals the given text wins, and a partial
     * match does not count.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
