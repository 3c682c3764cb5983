package devices.model

import android.os.Parcelable
import compatibility.CompatibleDevice
import compatibility.CreatedRecipesBridgeMapper
import kotlinx.parcelize.Parcelize

@Parcelize
data class DevicesAndAccessories(
    val compatibleDevices: List<CompatibleDevice>,
    val requiredAccessories: List<CreatedRecipesBridgeMapper>
) : Parcelable
