package billing

import app.community3.ConfigRepository
import app.purchase.SubscriptionStatusKind
import app.purchase2.PurchaseStatusSource
import app.purchase2.RestoredPurchasesSource
import backend.AppBackend
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * In-app purchase through the app's Koin with purchasesModule loaded: Play Billing reaches no store
 * here, so nothing is paid or restored; products come from the purchases stand-in.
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
    fun withoutAStoreNothingIsPaidOrRestored() {
        assertFalse(koin.get<ConfigRepository>().hasActiveSubscription().timeout(20, TimeUnit.SECONDS).blockingGet())
        assertEquals(
            SubscriptionStatusKind.UNVERIFIED,
            koin.get<PurchaseStatusSource>().getPurchaseStatus().timeout(20, TimeUnit.SECONDS).blockingGet()
        )
        koin.get<RestoredPurchasesSource>().getRestoredPurchases().timeout(20, TimeUnit.SECONDS).test().await().assertNoValues()
        assertTrue(server.profile.submittedPurchases.isEmpty())
    }
}
