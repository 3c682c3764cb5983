package billing

import app.community3.ConfigRepository
import app.purchase.SubscriptionStatusKind
import app.purchase2.PurchaseStatusSource
import app.purchase2.RestoredPurchasesSource
import backend.AppBackend
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import profile.ProfileScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * In-app purchase through the app's Koin with purchasesModule loaded: Play Billing reaches the Play Store
 * stand-in, which holds no purchase, so nothing is paid or restored; products come from the purchases stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseStandInTest {

    private val server = AppBackend.start()
    private val koin = GlobalContext.get()

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun theStoreHoldsNoPurchaseSoNothingIsPaidOrRestored() {
        assertFalse(awaitValue(koin.get<ConfigRepository>().hasActiveSubscription()))
        assertEquals(
            SubscriptionStatusKind.UNVERIFIED,
            awaitValue(koin.get<PurchaseStatusSource>().getPurchaseStatus())
        )
        koin.get<RestoredPurchasesSource>().getRestoredPurchases().test().also { t -> ProfileScreens.waitFor { t.await(1, TimeUnit.MILLISECONDS) } }.assertNoValues()
        assertTrue(server.profile.submittedPurchases.isEmpty())
    }

    // The store's answers come through the main looper, which the test thread runs while it waits.
    private fun <T : Any> awaitValue(single: Single<T>): T =
        single.test().also { t -> ProfileScreens.waitFor { t.await(1, TimeUnit.MILLISECONDS) } }.assertNoErrors().values().single()
}
