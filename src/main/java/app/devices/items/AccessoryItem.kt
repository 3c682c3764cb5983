package app.devices.items

import android.os.Parcelable
import devices.DeviceAccessory
import kotlinx.parcelize.Parcelize

/** An accessory a recipe needs, as the devices and accessories screen lists it. */
@Parcelize
data class AccessoryItem(val id: String, val name: String, val imageUrl: String, val optional: Boolean) : Parcelable {
    companion object {
        fun fromList(accessories: List<DeviceAccessory>): List<AccessoryItem> =
            accessories.map { AccessoryItem(it.id, it.name, it.imageUrl, it.optional) }
    }
}
