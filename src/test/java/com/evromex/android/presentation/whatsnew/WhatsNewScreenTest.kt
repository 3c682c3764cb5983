/*
 * Opens the what's-new activity under Robolectric with a signed-out backend and waits for the
 * pager's adapter. It checks that there are two pages and that the next button moves to the
 * second. It also checks that the seen pages are stored under the repository's key, and that the
 * get-started button finishes the screen.
 */
package com.evromex.android.presentation.whatsnew

import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import app.keyvalue.KeyValueRepository
import app.whatsnew2.WhatsNewRepository
import backend.AppBackend
import com.evromex.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The what's-new screen shows the app's pages, pages through them, and marks them seen. */
@RunWith(RobolectricTestRunner::class)
class WhatsNewScreenTest {

    @Test
    fun thePagesShowPageThroughAndAreMarkedSeen() {
        AppBackend.start(signIn = false)
        val activity = Robolectric.buildActivity(WhatsNewActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)!!
        // The adapter may be set after setup returns, so it is polled for up to 30 rounds of 100
        // ms.
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idle()
            if (pager.adapter != null) break
            Thread.sleep(100)
        }
        assertEquals(2, pager.adapter!!.itemCount)

        activity.findViewById<android.view.View>(R.id.nextButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)

        val seen = KoinJavaComponent.get<KeyValueRepository>(KeyValueRepository::class.java)
            .getString(WhatsNewRepository.SEEN_PAGES_CACHE_KEY, "")
        // Read after a single next click, the stored value already lists both pages, joined by a
        // comma.
        assertEquals("1,2", seen)
        activity.findViewById<android.view.View>(R.id.getStartedButton)!!.performClick()
        // isFinishing is read right after the click, with no looper pump, so the finish must
        // happen during the click itself.
        assertTrue(activity.isFinishing)
    }
}
