/*
 * Exercises search at three levels against a backend started before each test. It covers the home
 * screen's search tab with its web view, the ACTION_START_SEARCH handler reached through an
 * ActionDispatcher built from the Koin "action handlers" binding, and the SearchRecipeRepository
 * from Koin. Navigation is checked by draining started intents from the activity's shadow until
 * one with the expected action appears.
 */
package search

import backend.HomeTabs
import backend.webRequest
import res.NavigationIds
import android.content.Intent
import android.net.Uri
import app.di.modules.ActionDispatcher
import app.di.modules.getActionDataId
import app.di.modules.toDetailId
import app.search2.SearchRecipeRepository
import backend.AppBackend
import backend.BackendServer
import backend.SearchStandIn
import com.evromex.android.foundation.presentation.EvromexWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The search tab, the ACTION_START_SEARCH handler and the search API, through the app's start and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchTabTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
    }

    @After
    fun stop() = server.stop()

    /**
     * Up to 50 rounds; while the last loaded URL differs it idles and sleeps 100 ms. After a match
     * the remaining rounds do nothing, and one assert checks the final URL.
     */
    private fun awaitUrl(webView: EvromexWebView, url: String) {
        repeat(50) {
            if (shadowOf(webView).lastLoadedUrl != url) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(100)
            }
        }
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    private fun awaitStarted(activity: android.app.Activity, action: String): Intent {
        repeat(50) {
            ShadowLooper.idleMainLooper()
            // Drains every started intent queued so far and returns the first with the wanted
            // action; intents with other actions are consumed and not seen again.
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == action }?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no activity started with $action")
    }

    @Test
    fun theSearchTabLoadsTheSearchPageAndARecipeLinkOpensRecipeDetail() {
        val activity = HomeTabs.open(NavigationIds.searchId)
        val fragment = HomeTabs.tab(activity) as SearchWebViewFragment
        val webView = fragment.webView!!
        awaitUrl(webView, server.url(SearchStandIn.PAGE))

        val link = server.url("${SearchStandIn.RECIPE_PAGE}/sample-pancakes")
        val request = webRequest(link)
        // The web view client must claim the recipe link by returning true instead of letting the
        // page load it, and then start recipe detail with the last path segment as its id.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        val started = awaitStarted(activity, "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL")
        assertEquals("sample-pancakes", started.getActionDataId())
    }

    @Test
    fun theSearchActionOpensTheSearchPageWithTheCountryFilter() {
        val activity = HomeTabs.open(NavigationIds.searchId)
        val dispatcher = ActionDispatcher(GlobalContext.get().get(named("action handlers")), activity)
        dispatcher.dispatch("com.garrorio.evromex.ACTION_START_SEARCH", "tags=vegetarian".toDetailId()).subscribe()
        val started = awaitStarted(activity, "com.garrorio.evromex.ACTION_START_WEB_VIEW")
        val url = Uri.parse(started.getActionDataId())
        // With the query cleared, the base URL must equal the search page. The tags parameter
        // passes through from the dispatched data, and a countries parameter is added and only
        // checked for being non-empty.
        assertEquals(server.url(SearchStandIn.PAGE), url.buildUpon().clearQuery().build().toString())
        assertEquals("vegetarian", url.getQueryParameter("tags"))
        assertTrue(url.getQueryParameter("countries").orEmpty().isNotEmpty())
    }

    @Test
    fun theSearchApiReturnsMatchesForAQueryAndNoneForOneThatMatchesNothing() {
        val repository = GlobalContext.get().get<SearchRecipeRepository>()
        // An unknown id yields an empty list rather than an error, and the similar-recipes call
        // for the soup returns its 2-portion variant.
        assertEquals(listOf("sample-pancakes"), repository.fetchRecipesByIds(listOf("sample-pancakes")).blockingGet().map { it.id })
        assertEquals(listOf("sample-tomato-soup-2"), repository.searchSimilarRecipes("sample-tomato-soup", 12).blockingGet().map { it.id })
        assertTrue(repository.fetchRecipesByIds(listOf("no-such-recipe")).blockingGet().isEmpty())
    }
}
