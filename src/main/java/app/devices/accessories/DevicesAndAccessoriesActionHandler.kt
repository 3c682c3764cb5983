/*
 * Shows a bottom sheet listing the devices and accessories carried by one dispatched action.
 * handle checks the action id and the types of the context and payload, then returns a Completable
 * that runs showSheet on the main thread once it is subscribed. showSheet maps the payload to UI
 * models, resolves the navigation presenter through Koin with the activity as its parameter, and
 * puts a Compose screen into the sheet before showing it.
 */
package app.devices.accessories

import android.content.Context
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.di.modules.ActionDispatcher
import com.evromex.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import devices.model.DevicesAndAccessories
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import model.AccessoryUiModel
import model.DeviceUiModel
import org.koin.androidx.compose.KoinAndroidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import recipe.detail.presenter.RecipeActionPresenter
import theme.setComposeViewContentWithTheme

/**
 * Shows the devices and accessories sheet over the screen that dispatched
 * ACTION_START_DEVICES_AND_ACCESSORIES (recipe detail's devices row), with the devices and
 * accessories that the action carries. Other actions, and a context that is no activity, are left alone.
 */
class DevicesAndAccessoriesActionHandler : ActionDispatcher.ActionHandler, KoinComponent {

    override fun handle(
        context: Context?,
        dispatcher: ActionDispatcher,
        actionId: String,
        parcelable: Parcelable?,
        requestCode: Int?,
        flags: Int,
    ): Completable {
        val activity = context as? ComponentActivity
        val devicesAndAccessories = parcelable as? DevicesAndAccessories
        // A null context or payload also fails the safe casts above, so any mismatch completes at
        // once and shows nothing.
        if (actionId != ACTION_START_DEVICES_AND_ACCESSORIES || activity == null || devicesAndAccessories == null) {
            return Completable.complete()
        }
        // fromAction runs on every subscription, so subscribing twice shows two sheets. The main
        // thread is required because the dialog and views are built here. The Completable
        // completes right after show(), not when the sheet closes.
        return Completable.fromAction { showSheet(activity, devicesAndAccessories) }
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    private fun showSheet(activity: ComponentActivity, devicesAndAccessories: DevicesAndAccessories) {
        val sheet = BottomSheetDialog(activity)
        // Every device gets the same drawable and isConnected = false, because no connection state
        // is read here.
        val devices = devicesAndAccessories.compatibleDevices.map { DeviceUiModel(R.drawable.my_devices, it.nameRes, isConnected = false) }
        val accessories = devicesAndAccessories.requiredAccessories.map { AccessoryUiModel(it.name, it.imageUrl) }
        val navigation = get<RecipeActionPresenter> { parametersOf(activity) }
        sheet.setContentView(ComposeView(activity).apply {
            setComposeViewContentWithTheme {
                KoinAndroidContext {
                    // View models requested inside the screen are kept in the activity's store, so
                    // they outlive the sheet and are shared with the activity.
                    CompositionLocalProvider(LocalViewModelStoreOwner provides activity) {
                        DevicesAndAccessoriesScreen(
                            legacyNavigation = navigation,
                            compatibleDevices = devices,
                            requiredAccessories = accessories,
                            onBackClick = sheet::dismiss,
                        )
                    }
                }
            }
        })
        sheet.show()
    }

    private companion object {
        const val ACTION_START_DEVICES_AND_ACCESSORIES = "com.garrorio.evromex.ACTION_START_DEVICES_AND_ACCESSORIES"
    }
}
