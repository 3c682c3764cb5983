/*
 * Parcelable holder for a list of compatible devices and a list of required accessories, so both
 * can travel together in a Bundle.
 */
package devices.model

import android.os.Parcelable
import app.devices.items.ThermomixVersionItem as CompatibleDevice
import app.devices.items.AccessoryItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class DevicesAndAccessories(
    val compatibleDevices: List<CompatibleDevice>,
    val requiredAccessories: List<AccessoryItem>
) : Parcelable
