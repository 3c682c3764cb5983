package devices

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.devices.items.AccessoryItem
import app.devices.items.ThermomixVersionItem
import app.di.modules.DetailId
import app.di2.ThermomixVersion
import backend.AppBackend
import devices.model.DevicesAndAccessories
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import profile.ProfileScreens
import recipe.detail.presenter.RecipePresenterActivity

/** The devices and accessories sheet opens over the screen that dispatches its action, as recipe detail does. */
@RunWith(RobolectricTestRunner::class)
class DevicesAndAccessoriesSheetTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun sheetShowsTheRecipesDevicesAndOpensTheUsersDevicesPage() {
        val activity = ProfileScreens.open("com.garrorio.evromex.ACTION_START_PROFILE") as RecipePresenterActivity
        val accessory = DeviceAccessory("a1", "Blade cover", "https://images.example/blade.jpg", "accessory", optional = false)
        activity.recipePresenter.executeAction(
            "com.garrorio.evromex.ACTION_START_DEVICES_AND_ACCESSORIES",
            DevicesAndAccessories(ThermomixVersionItem.fromList(listOf(ThermomixVersion.TM6)), AccessoryItem.fromList(listOf(accessory)))
        )

        ProfileScreens.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && texts().containsAll(listOf("TM6", "Blade cover")) }
        val more = nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text() == "More information" }
        generateSequence(more) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

        val opened = ProfileScreens.nextAction(activity)!!
        assertEquals("com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_TOKEN", opened.action)
        assertEquals(DetailId("profile:my-devices-page-mobile"), opened.getParcelableExtra<DetailId>("action data"))
    }

    private fun texts() = nodes(ShadowDialog.getLatestDialog().window!!.decorView).mapNotNull { it.text() }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.text(): String? = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
}
