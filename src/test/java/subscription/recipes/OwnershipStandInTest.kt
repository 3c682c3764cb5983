package subscription.recipes

import app.features.CheckSubscriptionUseCase
import app.features.ConfigLoadException
import backend.AppBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    fun withoutSubscriptionOnlyOwnedRecipesOpen() {
        assertFalse(koin.get<LoadIsActiveSubscriptionUseCase>().loadIsActiveSubscription().blockingGet())
        koin.get<CheckSubscriptionUseCase>().check().test().await().assertError(ConfigLoadException::class.java)
        assertTrue(koin.get<RecipeLockChecker>().isRecipeLocked("sample-pancakes").blockingGet())

        server.profile.ownRecipe(user, "sample-pancakes")
        assertEquals(listOf("sample-pancakes"), koin.get<LoadOwnedRecipesUseCase>().loadOwnedRecipes(true).blockingGet())
        assertFalse(koin.get<RecipeLockChecker>().isRecipeLocked("sample-pancakes").blockingGet())
        assertTrue(koin.get<RecipeLockChecker>().isRecipeLocked("sample-tomato-soup").blockingGet())
    }

    @Test
    fun subscriptionSetOnTheServerIsReadOnReload() {
        server.profile.setSubscription(user, active = true, expiresOn = "2030-01-01T00:00:00Z")
        val subscription = koin.get<SubscriptionRepository>().getSubscription(forceReload = true).blockingGet()
        assertTrue(subscription.active)
        assertEquals(Subscription.SubscriptionLevel.FULL, subscription.level)
        assertEquals(Subscription.SubscriptionSource.GOOGLE, subscription.source)
        koin.get<CheckSubscriptionUseCase>().check().test().await().assertComplete()
        assertFalse(koin.get<RecipeLockChecker>().isRecipeLocked("sample-tomato-soup").blockingGet())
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
