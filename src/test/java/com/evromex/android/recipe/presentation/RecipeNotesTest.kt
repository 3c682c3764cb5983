/*
 * Walks the whole note flow through compose semantics: open the recipe, open the note sheet, enter
 * text, save, then check the server and the screen, and do the same again to edit. The sheet lives
 * in its own window, so `nodes()` gathers nodes from every attached root view rather than from the
 * activity alone. `click` finds a node by its text and invokes its nearest clickable ancestor, and
 * `setNote` sets the text of the first editable node. Each of them idles the main looper
 * afterwards.
 */
package com.evromex.android.recipe.presentation

import backend.nodes
import backend.switchOn
import backend.text
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.di.modules.putActionDataToIntent
import app.di.modules.toDetailId
import backend.AppBackend
import backend.RecipeStandIn
import com.evromex.android.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The note of a recipe, on the recipe detail screen with the notes and new-design toggles on and a
 * full subscription: written in the note sheet, kept on the server and shown; edited the same way;
 * the sheet refuses an empty note.
 */
@RunWith(RobolectricTestRunner::class)
class RecipeNotesTest {

    private val server = AppBackend.start(signIn = true)
    private val user = server.auth.account.username

    @After
    fun stop() = server.stop()

    @Test
    fun aNoteIsWrittenShownAndEditedAndAnEmptyOneIsRefused() {
        server.switchOn("featureToggleRecipeNotes", "featureToggleDesignChanges")
        server.profile.setSubscription(user, active = true, expiresOn = "2030-01-01T00:00:00Z")

        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL").setPackage(app.packageName)
            .putActionDataToIntent("sample-tomato-soup".toDetailId())
        val activity = Robolectric.buildActivity(RecipeDetailActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.title_view)!!.text.toString() == "Tomato soup" }

        // The add-note label opens the note sheet.
        click(app.getString(R.string.recipe_detail_add_note))
        setNote("")
        // With an empty note, the Save button carries the Disabled property, which is how the
        // sheet refuses it.
        assertTrue(node("Save").config.getOrNull(SemanticsProperties.Disabled) != null)
        setNote("Less salt next time")
        click("Save")
        // The server is checked before the screen, so the test knows the save reached the server
        // before it looks at the shown note.
        waitFor { serverNote() == "Less salt next time" }
        waitFor { nodes().any { it.text() == "Less salt next time" } }

        // Once a note exists, the button shows the edit label instead, and it opens the same
        // sheet.
        click(app.getString(R.string.recipe_detail_edit_note))
        setNote("Less salt, more basil")
        click("Save")
        waitFor { serverNote() == "Less salt, more basil" }
        waitFor { nodes().any { it.text() == "Less salt, more basil" } }
    }

    /**
     * Asks the notes endpoint for this recipe's note. Only a 200 response yields its `text`, so
     * while no note is stored `waitFor` keeps polling.
     */
    private fun serverNote(): String? = OkHttpClient().newCall(
        Request.Builder().url(server.url(RecipeStandIn.NOTES + "?recipeId=sample-tomato-soup"))
            .header("Authorization", "Bearer " + server.auth.issueTokens()["access_token"]).build()
    ).execute().use { if (it.code == 200) (server.fromJson(it.body!!.string()) as Map<*, *>)["text"] as String? else null }

    private fun setNote(text: String) {
        waitFor { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        // The first node in window order that accepts SetText gets the whole text as an
        // AnnotatedString.
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    private fun node(text: String): SemanticsNode {
        waitFor { nodes().any { it.text() == text } }
        val node = nodes().first { it.text() == text }
        // The text often sits on a child of the clickable element, so the search climbs through
        // the parents. If no ancestor is clickable, it returns the text node itself, and `click`
        // then fails when it reads OnClick.
        return generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: node
    }

    private fun click(text: String) {
        node(text).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The Compose nodes of every window: the activity's and the note sheet's. */
    private fun nodes(): List<SemanticsNode> {
        // Reads the hidden `mViews` list of WindowManagerGlobal by reflection. It holds the root
        // view of every attached window, so popups and dialogs are included alongside the
        // activity.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        return views.filterIsInstance<View>().flatMap { nodes(it) }
    }

    /**
     * Advances the main looper's clock by 20 ms, running whatever falls due in that time.
     */
    private fun idle() = ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)

    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        // On timeout, lists every text that the nodes currently show, to help explain the failure.
        throw AssertionError("timed out; nodes: " + nodes().mapNotNull { it.text() })
    }
}
