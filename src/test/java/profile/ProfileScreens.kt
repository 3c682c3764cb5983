/*
 * Helpers shared by the profile tests. open resolves an action to its activity and builds it
 * through Robolectric; the other helpers poll the main looper in 20 ms steps until a condition or
 * the Compose semantics tree matches. click, await and awaitText read nodes only from the
 * activity's decor view, so content in other windows, such as dialogs, is checked with waitFor.
 */
package profile

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import backend.nodes
import backend.text
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Opens the profile area's screens through their actions, as the action router starts them, and reads their Compose content. */
object ProfileScreens {

    fun open(action: String, data: Parcelable? = null): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(action).setPackage(app.packageName)
        // Optional data goes under the extra key "action data"; with null data the intent has no
        // extras.
        data?.let { intent.putExtra("action data", it) }
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun nextAction(activity: Activity): Intent? {
        // At most 250 rounds, each idling the looper for 20 ms and sleeping 20 ms of real time; it
        // returns null instead of failing and leaves the decision to the caller.
        repeat(250) {
            idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    fun click(activity: Activity, text: String) {
        val node = await(activity) { nodes -> nodes.any { it.text() == text } }.first { it.text() == text }
        // The matched text node is often not clickable itself, so its ancestors are walked up to
        // the first one carrying OnClick; if none has it, first throws.
        val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun await(activity: Activity, until: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
        repeat(400) {
            idle()
            val nodes = nodes(activity.window.decorView)
            if (until(nodes)) return nodes
            Thread.sleep(20)
        }
        throw AssertionError("screen never showed it: " + nodes(activity.window.decorView).mapNotNull { it.text() })
    }

    fun awaitText(activity: Activity, vararg texts: String) = await(activity) { nodes -> texts.all { t -> nodes.any { it.text() == t } } }

    fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    fun idle() = ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
}
