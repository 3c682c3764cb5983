/*
 * Runs the app tour against the local backend's tracking collector. It checks that a page change
 * is sent as an event only while tracking consent is given. The application is created again and
 * the process lifecycle moved to STARTED before the tracker flow is read. The accept button turns
 * the tracker on, and moving to page index 1 produces an event. ProfileHolder.execute(false) then
 * turns the tracker off, and a later page change sends nothing. Each step is polled with waitFor,
 * which idles the main looper between checks.
 */
package app.tracking

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import app.articles.ProfileHolder
import app.tracking2.SnowplowTrackerManager
import backend.AppBackend
import com.evromex.android.R
import com.evromex.android.presentation.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A screen's event goes through the app's tracker to the tracking pipeline's collector (the
 * backend stand-in), whose feature toggle the bundled remote config defaults switch on, once the
 * user consents in the app tour; with the consent withdrawn, no event is sent.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenTrackingTest {

    private inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    @After
    fun reset() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    }

    /**
     * Tries up to tries times, 100 ms apart, idling the main looper before each check. It returns
     * the condition's last value instead of failing, and callers assert on it.
     */
    private fun waitFor(tries: Int = 50, condition: () -> Boolean): Boolean {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(100)
        }
        return condition()
    }

    @Test
    fun aScreenIsTrackedWithConsentAndNotWithout() {
        val server = AppBackend.start(signIn = false)
        // The app starts again on the environment now set, as a new process would.
        val app = RuntimeEnvironment.getApplication()
        app.onCreate()
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.STARTED
        // Reads canonicalURL from each event's data map; every event is expected to carry a map
        // under data.
        val pages = { server.tracking.events.map { (it["data"] as Map<*, *>)["canonicalURL"] } }
        val tracker = get<SnowplowTrackerManager>().getTrackerFlow()

        val intent = Intent("com.garrorio.evromex.ACTION_START_APP_TOUR").setPackage(app.packageName)
        val tour = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        // The accept button sits in one of the tour's fragments, not in the activity layout, so
        // the fragments are searched.
        assertTrue(waitFor { tour.supportFragmentManager.fragments.any { it.view?.findViewById<View>(R.id.acceptButton) != null } })
        tour.supportFragmentManager.fragments.firstNotNullOf { it.view?.findViewById<View>(R.id.acceptButton) }.performClick()
        // A non-null tracker value means the given consent has switched the tracker on.
        assertTrue(waitFor { tracker.value != null })

        val pager = tour.findViewById<ViewPager2>(R.id.viewPager)!!
        pager.currentItem = 1
        assertTrue(waitFor { "onboarding_page_2" in pages() })

        // Withdraws tracking consent, after which the tracker flow must become null.
        get<ProfileHolder>().execute(false).blockingAwait()
        assertTrue(waitFor { tracker.value == null })
        pager.currentItem = 0
        // The condition is never true, so this is a fixed wait of ten rounds, about one second, in
        // which a stray event could arrive.
        waitFor(10) { false }
        // Only the event sent before the withdrawal may be recorded.
        assertEquals(listOf("onboarding_page_2"), pages())
    }
}
