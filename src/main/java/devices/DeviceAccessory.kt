package devices

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A device or accessory the recipe uses, as the detail screen shows it. */
@Parcelize
data class DeviceAccessory(
    val id: String,
    val name: String,
    val imageUrl: String,
    val notationType: String,
    val optional: Boolean
) : Parcelable
