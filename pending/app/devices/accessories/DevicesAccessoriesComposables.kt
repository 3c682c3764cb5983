/*
 * Holds ready-made composable lambdas for the devices-and-accessories section: a device cell, a
 * section title, an accessory image and a list filled with fixed sample data. Each is a stored
 * value that callers invoke with at most the one item it draws, and none keeps state. The list
 * lambda passes its devices and accessories to showDevicesAndAccessories, which draws them.
 */
package app.devices.accessories

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import app.di2.CookingStationType
import app.devices.model.Accessory
import app.devices.model.CompatibleDevice
import fsb.FsbText
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.imageview.AsyncImage
import fsb.style.FsbTextStyle
import androidx.compose.ui.Modifier
import app.image.AccessoryImage
import app.dimens.RecipeOverviewSizes

/**
 * Being an object, each lambda is created once and shared by every caller within the module.
 */
internal object DevicesAccessoriesComposables {

    /**
     * Hands the device to showDeviceCell unchanged, adding only a modifier that stretches the cell
     * to the full available width.
     */
    val compatibleDeviceLambda: @Composable (CompatibleDevice) -> Unit = { compatibleDevice ->
        showDeviceCell(
            cell = compatibleDevice,
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * The title text comes from stringResource, so it follows the current locale.
     */
    val titleLambda: @Composable () -> Unit = {
        FsbText(
            text = stringResource(R.string.devices_and_accessories_title),
            style = FsbTextStyle.titleStyle()
        )
    }

    /**
     * Every accessory image is drawn at RecipeOverviewSizes.accessoryImageSize.
     */
    val accessoryLambda: @Composable (AccessoryImage) -> Unit = { state ->
        AsyncImage(
            state = state,
            modifier = Modifier
                .size(RecipeOverviewSizes.accessoryImageSize)
        )
    }

    /**
     * Fixed sample content: three device types in TM7, TM6, TM5 order, and two accessories that
     * share one image URL.
     */
    val accessoryListLambda: @Composable () -> Unit = {
        showDevicesAndAccessories(
            devices = CompatibleDevice.fromDeviceTypes(
                listOf(CookingStationType.TM7, CookingStationType.TM6, CookingStationType.TM5)
            ),
            accessories = listOf(
                Accessory(
                    name = "Thermomix® Blade Cover",
                    imageUrl = "https://images.example/assets/recipe/recipe-1-1.jpg"
                ),
                Accessory(
                    name = "Thermomix® Friend",
                    imageUrl = "https://images.example/assets/recipe/recipe-1-1.jpg"
                ),
            ),
        )
    }

}
