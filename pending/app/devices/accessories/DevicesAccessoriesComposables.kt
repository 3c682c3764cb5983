package app.devices.accessories

import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.m
import androidx.compose.runtime.Composable
import app.di2.CookingStationType
import app.devices.model.Accessory
import app.devices.model.CompatibleDevice
import fsb.FsbText
import z0.stringResource
import app.resources.R
import app.imageview.AsyncImage
import fsb.style.FsbTextStyle
import b0.Modifier
import app.image.AccessoryImage
import app.dimens.RecipeOverviewSizes

internal object DevicesAccessoriesComposables {

    val compatibleDeviceLambda: @Composable (CompatibleDevice) -> Unit = { compatibleDevice ->
        showDeviceCell(
            cell = compatibleDevice,
            modifier = Modifier.h()
        )
    }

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
                .m(RecipeOverviewSizes.accessoryImageSize)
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
