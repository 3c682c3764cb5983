package backend

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.di.modules.ActionDispatcher
import app.di.modules.putActionDataToIntent
import com.evromex.android.R
import com.evromex.android.foundation.presentation.detailinfo.HomeDetailInfo
import com.evromex.android.presentation.home.HomeActivity
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The home screen as its action opens it on one of its tabs (a NavigationIds id), its tab's fragment, and the screens it starts. */
object HomeTabs {
    fun open(tabId: Int, forYouEnabled: Boolean = false): HomeActivity = controller(tabId, forYouEnabled).get()

    /** The home screen as [open] leaves it, with the controller that takes it through its lifecycle. */
    fun controller(tabId: Int, forYouEnabled: Boolean = false): ActivityController<HomeActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_HOME").setPackage(app.packageName).putActionDataToIntent(HomeDetailInfo(tabId, forYouEnabled = forYouEnabled))
        val controller = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // What the home screen starts on its own (prompts) is not what the tests follow.
        while (shadowOf(controller.get()).nextStartedActivity != null) Unit
        return controller
    }

    fun tab(home: HomeActivity): Fragment = home.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!

    /** Sends the action from the home screen on [tabId] through the app's action handlers, and builds the screen that it starts. */
    fun start(tabId: Int, action: String, data: Parcelable?): Activity = startController(tabId, action, data).get()

    /** The screen as [start] leaves it, with the controller that takes it through its lifecycle. */
    fun startController(tabId: Int, action: String, data: Parcelable?): ActivityController<Activity> {
        val home = open(tabId)
        @Suppress("UNCHECKED_CAST")
        val handlers = KoinJavaComponent.get<List<*>>(List::class.java, named("action handlers")) as List<ActionDispatcher.ActionHandler>
        ActionDispatcher(handlers, home).dispatch(action, data).blockingAwait()
        val intent = shadowOf(home).nextStartedActivity!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component?.className ?: home.packageManager.resolveActivity(intent, 0)!!.activityInfo.name) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }
}
