package model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A device of the devices and accessories sheet: its picture, its name, and whether the user has it connected. */
data class DeviceUiModel(
    @DrawableRes val image: Int,
    @StringRes val name: Int,
    val isConnected: Boolean,
)
