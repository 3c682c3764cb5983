package app.myrecipes

import android.view.View
import android.widget.EditText
import app.myrecipes.repository.BookmarkRepository
import backend.AppBackend
import backend.texts
import backend.BackendServer
import com.evromex.android.R
import com.evromex.android.myrecipes.presentation.MyRecipesFragment
import com.evromex.android.myrecipes.presentation.search.MyRecipeSearchActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import backend.HomeTabs
import res.NavigationIds
import java.util.concurrent.TimeUnit

/** The tab's search bar opens the search inside my recipes, which finds stored recipes by title and shows the empty state when none matches. */
@RunWith(RobolectricTestRunner::class)
class MyRecipeSearchTest {

    private val server: BackendServer = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theSearchFindsByTitleAndShowsTheEmptyState() {
        // Two of the recipes the server holds, listed under their titles.
        server.myRecipes.bookmarks["sample-tomato-soup"] = java.time.Instant.now()
        server.myRecipes.bookmarks["sample-pancakes"] = java.time.Instant.now()
        // The bookmarks as the my-recipes sync stores them after sign-in.
        KoinJavaComponent.get<BookmarkRepository>(BookmarkRepository::class.java).loadBookmarks(true).blockingFirst()

        val host = HomeTabs.open(NavigationIds.myRecipesId)
        val tab = HomeTabs.tab(host) as MyRecipesFragment
        // The search bar above the tab's collections.
        waitFor({ tab.requireView().findViewById<View>(R.id.searchTextView) }) { it != null }
        tab.requireView().findViewById<View>(R.id.searchTextView)!!.performClick()
        waitFor({ shadowOf(host).peekNextStartedActivity() }) { it != null }
        val search = Robolectric.buildActivity(MyRecipeSearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val field = search.findViewById<EditText>(R.id.searchText)!!
        val empty = search.findViewById<View>(R.id.emptyState)!!

        field.setText("soup")
        waitFor({ texts(search.findViewById(R.id.recyclerView)!!) }) { "Tomato soup" in it && "Pancakes" !in it }

        field.setText("zzz")
        waitFor({ empty.visibility }) { it == View.VISIBLE }
    }

    private fun <T> waitFor(value: () -> T, condition: (T) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition(value())) {
            check(System.currentTimeMillis() < end) { "timed out: ${value()}" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
