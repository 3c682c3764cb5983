package app.explore

import backend.AppBackend
import backend.ExploreStandIn
import home.ExploreUrlRepository
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The explore tab's page: its URL built from the foundation home document, through the app's Koin and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExploreUrlTest {

    @Test
    fun theExploreUrlComesFromTheFoundationHomeAndOpensOnTheTabAskedFor() {
        val server = AppBackend.start()
        try {
            val url = GlobalContext.get().get<ExploreUrlRepository>().getExploreUrl("videos").blockingGet()
            assertEquals(server.url(ExploreStandIn.PAGE) + "?initialActiveTab=videos", url)
            val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
            assertTrue(page, page.contains("id=\"videos\"") && page.contains("/recipes/recipe/sample-pancakes"))
        } finally {
            server.stop()
        }
    }
}
