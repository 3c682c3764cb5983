package subscription.recipes

import backend.AppBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import profile.ProfileRepositoryContract

/**
 * Subscription, owned recipes, the recipe lock and the profile service, through the app's Koin with
 * the area's modules loaded, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OwnershipStandInTest {

    private val server = AppBackend.start()
    private val user = server.auth.account.username
    private val koin = GlobalContext.get()

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun accountDeletionAndPasswordResetReachTheServer() {
        val profile = koin.get<ProfileRepositoryContract>()
        profile.resetPassword(user).blockingAwait()
        assertEquals(listOf(user), server.profile.passwordResets)
        assertEquals("", profile.getLegalUpdateUrl().blockingGet())
        profile.deleteAccount().blockingAwait()
        assertTrue(user in server.profile.deletedAccounts)
    }
}
