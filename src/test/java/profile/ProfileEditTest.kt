/*
 * Reaches profile edit by tapping the user's name on the profile screen, sets the name field
 * through its Compose SetText action and taps Save. The server's community profile is then read
 * back. A saved name replaces the username and keeps the description. An empty name leaves the
 * stored name unchanged and keeps the edit screen open with a toast. A refused save keeps the
 * picture, so the next save still carries it.
 */
package profile

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.AppBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Profile edit, opened from the profile's header as the app opens it: the edited name is kept by the server and shown again; an empty one is refused. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun editedNameIsSavedAndShownAgainAndAnEmptyNameIsRefused() {
        val user = server.auth.account.username
        server.profile.setCommunityProfile(user, "Anna Cook", "Cooks on Sundays")

        val edit = openEditFromProfile("Anna Cook")
        saveName(edit, "Anna Baker")
        ProfileScreens.waitFor { edit.isFinishing }
        assertEquals("Anna Baker", server.profile.communityProfile(user)["username"])
        assertEquals("Cooks on Sundays", server.profile.communityProfile(user)["description"])

        val refused = openEditFromProfile("Anna Baker")
        saveName(refused, "")
        // The toast count is the only sign of refusal waited on; isFinishing is checked right
        // after, so the screen must still be open at that point.
        ProfileScreens.waitFor { ShadowToast.shownToastCount() > 0 }
        assertFalse(refused.isFinishing)
        assertEquals("Anna Baker", server.profile.communityProfile(user)["username"])
    }

    @Test
    fun aRefusedSaveKeepsThePictureForTheNextSave() {
        val user = server.auth.account.username
        val picture = "https://images.example/avatars/whisk.png"
        server.profile.setCommunityProfile(user, "Anna Cook", "Cooks on Sundays", picture)

        val edit = openEditFromProfile("Anna Cook")
        saveName(edit, "")
        ProfileScreens.waitFor { ShadowToast.shownToastCount() > 0 }
        saveName(edit, "Anna Baker")
        ProfileScreens.waitFor { edit.isFinishing }
        assertEquals("Anna Baker" to picture, server.profile.communityProfile(user).let { it["username"] to it["picture"] })
    }

    /**
     * Opens a fresh profile screen, taps the header text equal to the current name and checks that
     * the started action is profile edit. It then waits until the edit screen's editable field
     * shows that same name, so saveName works on a loaded form.
     */
    private fun openEditFromProfile(name: String): Activity {
        val profile = ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE")
        ProfileScreens.click(profile, name)
        val intent = ProfileScreens.nextAction(profile)!!
        assertEquals("com.garrorio.evromex.ACTION_START_PROFILE_EDIT", intent.action)
        return start(intent).also { edit ->
            ProfileScreens.await(edit) { nodes -> nodes.any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == name } }
        }
    }

    private fun saveName(edit: Activity, name: String) {
        // The first node exposing SetText is taken as the name field; invoking that action
        // replaces the field's whole text in one step instead of typing.
        val field = ProfileScreens.await(edit) { nodes -> nodes.any { it.config.contains(SemanticsActions.SetText) } }
            .first { it.config.contains(SemanticsActions.SetText) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))
        ProfileScreens.click(edit, "Save")
    }

    /**
     * Resolves the intent through the package manager to get the activity class, so the test
     * builds whatever the manifest registers for the action.
     */
    private fun start(intent: Intent): Activity {
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(info.name) as Class<out Activity>, intent).setup().get()
    }
}
