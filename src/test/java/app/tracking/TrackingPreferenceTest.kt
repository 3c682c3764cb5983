/*
 * Sets consent to true first, so a false read at the end can only come from the dialog. The test
 * then opens the app tour and waits for its TrackingPreferenceFragment to have a view. It taps
 * decline and waits for the fragment to be removed before checking the stored consent and the seen
 * flag.
 */
package app.tracking

import android.content.Intent
import android.view.View
import app.articles.ArticleApi
import app.tracking.ui.TrackingPreferenceFragment
import com.evromex.android.R
import com.evromex.android.presentation.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import profile.ProfileScreens

/** The app tour, its host, asks a fresh install for tracking consent; the answer is the consent the app then uses. */
@RunWith(RobolectricTestRunner::class)
class TrackingPreferenceTest {

    @Test
    fun theAppTourAsksForConsentAndKeepsTheAnswer() {
        val consent = KoinJavaComponent.get<ArticleApi>(ArticleApi::class.java)
        consent.setTrackingEnabled(true).blockingAwait()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_APP_TOUR").setPackage(app.packageName)
        val tour = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()

        var dialog: TrackingPreferenceFragment? = null
        // dialog is reassigned on each poll, so afterwards it holds the fragment found on the last
        // try.
        ProfileScreens.waitFor {
            dialog = tour.supportFragmentManager.fragments.filterIsInstance<TrackingPreferenceFragment>().firstOrNull()
            dialog?.view != null
        }
        dialog!!.requireView().findViewById<View>(R.id.declineButton)!!.performClick()

        // Waiting until the fragment is no longer added gives the decline time to be stored before
        // consent is read.
        ProfileScreens.waitFor { !dialog!!.isAdded }
        assertEquals(false, consent.getTrackingEnabledOnce().blockingGet())
        assertTrue(consent.isTrackingSeen().blockingGet())
    }
}
