/*
 * Drives the recipe import screen under Robolectric against a fresh backend started with sign-in.
 * The screen is opened through its import action intent, given a link the server does not know,
 * and submitted. The test then pumps the main looper until the cancel button appears, which marks
 * the error state. Last, it checks the error headline and that the server recorded no created
 * recipe.
 */
package com.evromex.android.galtarex.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.galtarex.presentation.import_.ImportMideVioActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An import of a link the server does not know turns the import screen into its error state; nothing is stored. */
@RunWith(RobolectricTestRunner::class)
class ImportRecipeErrorTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // Each test gets a new server, and tearDown stops it, so no recipe from another test can
        // be counted below.
        server = AppBackend.start(signIn = true)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun anImportOfAnUnknownLinkShowsTheImportError() {
        val intent = Intent("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_IMPORT_RECIPE").setPackage(app.packageName)
        val activity = Robolectric.buildActivity(ImportMideVioActivity::class.java, intent).setup().get()
        activity.viewModel.onNameChanged("https://example.org/unknown")
        activity.binding.submitButton.performClick()

        // Waits at most 200 rounds of 50 ms, about ten seconds, because the submit's outcome may
        // reach the main looper after the click returns. On timeout the loop just ends, and the
        // assertions below fail.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.binding.cancelButton.visibility == View.VISIBLE) break
            Thread.sleep(50)
        }
        assertEquals(app.getString(com.evromex.android.R.string.recipeSourceNotAllowedTitle), activity.binding.headlineView.text.toString())
        assertEquals(View.VISIBLE, activity.binding.cancelButton.visibility)
        // Checks the server side too: an error screen must not have created a recipe there.
        assertTrue(server.createdRecipes.recipes.isEmpty())
    }
}
