package community

import app.community2.CommunityComments
import app.community2.CommunityCommentsUseCase
import app.mobile.MobileRepository
import backend.AppBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Recipe detail's community comments: the count the community service holds, once its toggle is on. */
@RunWith(RobolectricTestRunner::class)
class CommunityCommentsTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun recipeDetailGetsTheServersCommentCount() {
        val useCase = GlobalContext.get().get<CommunityCommentsUseCase>()
        assertEquals(CommunityComments(enabled = false), useCase.fetchCommentCount("r1").blockingGet())

        val config = """{"featureToggles":[{"feature":"community_comments","configuration":[{"value":"on","appVersion":null}]}]}"""
        val put = Request.Builder().url(server.baseUrl + "/mobile-config/config").put(config.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(put).execute().close()
        GlobalContext.get().get<MobileRepository>().fetchRemoteConfig().blockingAwait()
        server.community.addComment("r1", "anna", "Lovely")
        server.community.addComment("r1", "ben", "Made it twice")

        assertEquals(CommunityComments(enabled = true, count = 2), useCase.fetchCommentCount("r1").blockingGet())
        assertEquals(CommunityComments(enabled = true), useCase.fetchCommentCount("r2").blockingGet())
    }
}
