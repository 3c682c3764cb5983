package model

/** An accessory of the devices and accessories sheet. */
data class AccessoryUiModel(
    val title: String,
    val imageUrl: String,
)
