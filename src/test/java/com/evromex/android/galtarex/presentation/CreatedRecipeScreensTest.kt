/*
 * Tests the created-recipe screens against the backend's created-recipes store. Each screen is
 * opened through its action after asserting which activity the manifest resolves that action to.
 * Create and import drive the view model and the submit button, then wait with idleUntil for the
 * screen to finish. The planner test uses only Koin use cases, with no screen. Scaling and report
 * pass the new recipe's id as a DetailId and wait for their web view fragment to load a page; the
 * backend is started before and stopped after each test.
 */
package com.evromex.android.galtarex.presentation

import android.content.Intent
import android.os.Looper
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.galtarex.presentation.create.CreateMideVioActivity
import com.evromex.android.galtarex.presentation.import_.ImportMideVioActivity
import com.evromex.android.galtarex.presentation.report.CreatedRecipeReportActivity
import com.evromex.android.galtarex.presentation.report.ReportWebViewFragment
import com.evromex.android.galtarex.presentation.scaling.MideVioScalingActivity
import com.evromex.android.galtarex.presentation.scaling.ScalingWebViewFragment
import app.di.modules.DetailId
import app.di.modules.putActionDataToIntent
import domain.CustomerRecipesRepositoryContract
import java.util.Date
import myday.AddRecipeUseCase
import myday.GetWeekUseCase
import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The created-recipe screens, opened by their actions against the customer-recipes stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreatedRecipeScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Idles the main looper for up to 100 rounds with 50 ms sleeps, about five seconds. On timeout
     * it returns without failing, so the caller's own assertions report the problem.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun aRecipeNamedOnTheCreateScreenIsKeptByTheServer() {
        val intent = Intent("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_CREATE_RECIPE").setPackage(app.packageName)
        assertEquals(CreateMideVioActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(CreateMideVioActivity::class.java, intent).setup().get()

        // The submit button stays disabled while the name is empty.
        assertFalse(activity.binding.submitButton.isEnabled)
        // The name has leading and trailing spaces, and the server ends up with the trimmed Lemon
        // tart, so the spaces are dropped on the way.
        activity.viewModel.onNameChanged("  Lemon tart ")
        assertTrue(activity.binding.submitButton.isEnabled)
        activity.binding.submitButton.performClick()

        idleUntil { activity.isFinishing }
        assertEquals(listOf("Lemon tart"), server.createdRecipes.recipes.values.map { it.name })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRecipeImportedFromItsLinkIsKeptByTheServer() {
        // Only a URL listed in importableUrls can be imported. The stored name comes from this
        // map, not from what was typed.
        server.createdRecipes.importableUrls["https://example.org/soup"] = "Pumpkin soup"
        val intent = Intent("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_IMPORT_RECIPE").setPackage(app.packageName)
        assertEquals(ImportMideVioActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(ImportMideVioActivity::class.java, intent).setup().get()
        // On the import screen, the name field holds the recipe's link.
        activity.viewModel.onNameChanged("https://example.org/soup")
        activity.binding.submitButton.performClick()
        idleUntil { activity.isFinishing }
        assertEquals(listOf("Pumpkin soup"), server.createdRecipes.recipes.values.map { it.name })
    }

    @Test
    fun aPlannedCreatedRecipeShowsItsTitleInThePlannersWeek() {
        val koin = GlobalContext.get()
        // The recipe is created directly through the repository, and blockingGet returns it with
        // the id the server assigned.
        val created = koin.get<CustomerRecipesRepositoryContract>().createRecipe("Lemon tart").blockingGet()
        val day = Date()
        // The source value comes from Koin under its named qualifier and is passed with the id
        // when the recipe is added to the day.
        koin.get<AddRecipeUseCase>().addRecipe(created.id, day, koin.get<String>(named("customer recipe recipe source value"))).blockingAwait()

        // The week is read with true as the first flag and the same day. Each day's recipes are
        // flattened before filtering by id.
        val planned = koin.get<GetWeekUseCase>().getWeek(true, day).blockingGet().flatMap { it.recipes }
        assertEquals(listOf("Lemon tart"), planned.filter { it.id == created.id }.map { it.title })
    }

    @Test
    fun theScalingScreenLoadsTheServersScalingPageOfTheRecipe() {
        val created = GlobalContext.get().get<CustomerRecipesRepositoryContract>().createRecipe("Bread").blockingGet()
        val intent = Intent("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_RECIPE_SCALING").setPackage(app.packageName)
            .putActionDataToIntent(DetailId(created.id))
        assertEquals(MideVioScalingActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(MideVioScalingActivity::class.java, intent).setup().get()

        // A lambda, so each poll looks up the fragment and its web view again until they exist.
        val webView = { activity.supportFragmentManager.fragments.filterIsInstance<ScalingWebViewFragment>().firstOrNull()?.webView }
        idleUntil { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        // The scaling page receives the recipe id as a query parameter.
        assertTrue(shadowOf(webView()!!).lastLoadedUrl.endsWith("/customer-recipes/scale?evromexRecipeId=${created.id}"))
    }

    @Test
    fun theReportScreenLoadsTheServersReportPageOfTheRecipe() {
        val created = GlobalContext.get().get<CustomerRecipesRepositoryContract>().createRecipe("Bread").blockingGet()
        val intent = Intent("com.garrorio.evromex.ACTION_START_CREATED_RECIPE_REPORT").setPackage(app.packageName)
            .putActionDataToIntent(DetailId(created.id))
        assertEquals(CreatedRecipeReportActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(CreatedRecipeReportActivity::class.java, intent).setup().get()

        val webView = { activity.supportFragmentManager.fragments.filterIsInstance<ReportWebViewFragment>().firstOrNull()?.webView }
        idleUntil { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        // The report page receives the id as the last path segment.
        assertTrue(shadowOf(webView()!!).lastLoadedUrl.endsWith("/customer-recipes/report/${created.id}"))
    }
}
