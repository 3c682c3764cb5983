package servingsize

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.modules.putActionDataToBundle
import app.serving.ServingSizeDetailInfo
import app.servingsize.ServingSizeErrorFragment
import backend.AppBackend
import com.evromex.android.R
import com.evromex.android.recipe.presentation.servingsize.ServingSizeOptionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The serving-size options of the tomato soup, opened under their action: without a subscription
 * the lock shows the subscription error; with one, the cluster's serving sizes come from the
 * server and picking one starts that variant's recipe detail.
 */
@RunWith(RobolectricTestRunner::class)
class ServingSizeOptionsTest {

    private val server = AppBackend.start()
    private val user = server.auth.account.username

    @After
    fun stop() {
        server.stop()
    }

    private fun open(): ServingSizeOptionsActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_SERVING_SIZE_OPTIONS").setPackage(app.packageName)
            .putExtras(android.os.Bundle().putActionDataToBundle(ServingSizeDetailInfo("sample-tomato-soup", 4, "cluster-tomato-soup", true)))
        assertEquals(ServingSizeOptionsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(ServingSizeOptionsActivity::class.java, intent).setup().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun withoutSubscriptionTheOptionsShowTheSubscriptionError() {
        val activity = open()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ServingSizeErrorFragment }
    }

    @Test
    fun theServingSizesComeFromTheServerAndOneOpensItsVariant() {
        server.profile.setSubscription(user, active = true, expiresOn = "2030-01-01T00:00:00Z")
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.servingSizeList)!!
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val sizes = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("2", "4"), sizes.map { it.findViewById<TextView>(R.id.text)!!.text.toString() })
        assertEquals(listOf(false, true), sizes.map { it.isSelected })

        // The recipe detail action for the 2-portion variant completes and the options close with
        // RESULT_OK, which closes the recipe detail that opened them (request code 110).
        sizes[0].performClick()
        waitFor { activity.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
