/*
 * Checks that the tour's intent action, limited to the app's own package, resolves to
 * OnboardingActivity through the package manager. It then builds that activity and counts the
 * pages of its ViewPager2 adapter.
 */
package app.onboarding

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import android.app.Application
import com.evromex.android.presentation.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The app tour opens under its action and shows the pages of its items array. */
@RunWith(RobolectricTestRunner::class)
class AppTourTest {

    @Test
    fun theAppTourActionOpensTheTourWithItsPages() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_APP_TOUR").setPackage(app.packageName)
        assertEquals(
            OnboardingActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        )
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent)
            .create().start().resume().get()
        // Runs the work queued on the main looper during creation before the pager is read.
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(com.evromex.android.R.id.viewPager)!!
        // Two pages are expected from the tour's items array.
        assertEquals(2, pager.adapter!!.itemCount)
    }
}
