/*
 * Drives the avatar flow end to end. The server gets two avatars and a community profile, and
 * profile edit is started from the intent the profile screen fires. The chooser is opened through
 * the edit screen's popup menu, run as its own activity, and its result is handed back before
 * saving. The final checks read the picture on the server and the edit intent the profile fires
 * afterwards, which must carry the chosen picture.
 */
package community

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.RecyclerView
import backend.AppBackend
import com.evromex.android.R
import com.evromex.android.profile.presentation.mainprofile.common.ProfileEditIntentData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.ProfileScreens
import backend.text

/** An avatar chosen in profile edit (opened from the profile) is saved as the community picture and read back by the profile. */
@RunWith(RobolectricTestRunner::class)
class ProfilePictureTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun chosenAvatarIsSavedAndReadBackThroughTheProfile() {
        val user = server.auth.account.username
        val avatar = "https://images.example/avatars/whisk.png"
        // The chosen avatar is the second of two, so the chooser must show both rows before row
        // index 1 is clicked.
        server.profile.avatars += listOf("https://images.example/avatars/pan.png", avatar)
        server.profile.setCommunityProfile(user, "Anna Cook", "Cooks on Sundays")

        val edit = start(editIntentFromProfile())
        // The picture button (no picture yet): the lowest button without a text, below the top bar's close button.
        val pictureButton = ProfileScreens.await(edit) { nodes -> nodes.any { it.text() == "Save" } }
            .filter { SemanticsActions.OnClick in it.config && !it.hasText() }.maxBy { it.boundsInRoot.top }
        // The node's click action is invoked directly instead of going through touch input.
        pictureButton.config[SemanticsActions.OnClick].action!!.invoke()
        // The menu is a popup window, and its content can only be searched once it is showing.
        ProfileScreens.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        clickRow(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, edit.getString(R.string.chooseAvatar))

        // The edit screen starts the chooser for a result; the test builds that activity itself
        // from the recorded intent's class name.
        val forResult = shadowOf(edit).nextStartedActivityForResult
        val chooser = Robolectric.buildActivity(Class.forName(forResult.intent.component!!.className) as Class<out Activity>, forResult.intent).setup().get()
        // The chooser's list is taken as the first child of its content view.
        val list = chooser.window.decorView.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // Each poll lays the list out by hand so that rows exist. The adapter must hold both
        // avatars and both rows must be laid out.
        ProfileScreens.waitFor { layOut(list); list.adapter!!.itemCount == 2 && list.childCount == 2 }
        list.getChildAt(1).requireViewById<View>(R.id.avatarImage).performClick()
        // Passes the chooser's result code and data back to the edit screen, as the system would
        // on return.
        shadowOf(edit).receiveResult(forResult.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)

        ProfileScreens.click(edit, "Save")
        // The edit screen finishing marks the save as done before the server is checked.
        ProfileScreens.waitFor { edit.isFinishing }
        assertEquals(avatar, server.profile.communityProfile(user)["picture"])
        // A fresh profile screen is opened, so its edit intent reflects the picture as read back
        // from the server.
        @Suppress("DEPRECATION")
        assertEquals(ProfileEditIntentData("Anna Cook", avatar), editIntentFromProfile().getParcelableExtra<ProfileEditIntentData>("action data"))
    }

    /**
     * Opens the profile, taps the entry showing the community name, and returns the first recorded
     * intent with the edit action.
     */
    private fun editIntentFromProfile(): Intent {
        val profile = ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE")
        ProfileScreens.click(profile, "Anna Cook")
        // Screens started earlier in the test (the avatar list) are in the same record: skip to the edit screen's.
        return generateSequence { ProfileScreens.nextAction(profile) }.first { it.action == "com.garrorio.evromex.ACTION_START_PROFILE_EDIT" }
    }

    /**
     * Starts whichever activity the package manager resolves for the intent, so the action's
     * mapping in the manifest is exercised too.
     */
    private fun start(intent: Intent): Activity {
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(info.name) as Class<out Activity>, intent).setup().get()
    }

    /**
     * True when the node or any descendant has plain or editable text; used to tell the unlabelled
     * picture button from labelled buttons.
     */
    private fun SemanticsNode.hasText(): Boolean =
        SemanticsProperties.Text in config || SemanticsProperties.EditableText in config || children.any { it.hasText() }

    /**
     * Measures at exactly 1080 pixels wide and at most 1920 high, then places the view at its
     * measured size so its children have positions.
     */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun clickRow(sheet: View, label: String) {
        layOut(sheet)
        var view: View = findText(sheet, label)!!
        // Climbs from the label to the row that is a direct child of the RecyclerView, because the
        // click is performed on the row.
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        ProfileScreens.idle()
    }

    /**
     * Depth-first search returning the first TextView whose text equals the string exactly, or
     * null.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
