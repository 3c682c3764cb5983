package com.evromex.android.galtarex.presentation

import android.content.Intent
import android.os.Looper
import app.di.modules.DetailId
import app.di.modules.putActionDataToIntent
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.galtarex.presentation.addtocookidoo.AddMideVioToEvromexActivity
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

/** A partner's recipe link, opened as the deep-link handler opens it, is added to the created recipes on the server. */
@RunWith(RobolectricTestRunner::class)
class AddMideVioToEvromexTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start(signIn = true)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aPartnersRecipeLinkIsAddedToTheCreatedRecipes() {
        server.createdRecipes.importableUrls["https://www.example.org/soup"] = "Pumpkin soup"
        val link = "https://partner.example/created-recipes/add?recipeUrl=https://www.example.org/soup&partnerId=p1"
        val intent = Intent("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_ADD_TO_EVROMEX").setPackage(app.packageName)
            .putActionDataToIntent(DetailId(link))
        assertEquals(AddMideVioToEvromexActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(AddMideVioToEvromexActivity::class.java, intent).setup().get()
        assertEquals("Add a recipe from example.org", activity.binding.headlineView.text.toString())

        activity.binding.submitButton.performClick()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) break
            Thread.sleep(50)
        }
        assertEquals(listOf("Pumpkin soup"), server.createdRecipes.recipes.values.map { it.name })
        assertTrue(activity.isFinishing)
    }
}
