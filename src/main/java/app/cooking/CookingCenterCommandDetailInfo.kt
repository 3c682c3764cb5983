/*
 * Wraps a device id and a welnoNorId as a Parcelable so they can travel in Android bundles and
 * intents. writeToParcel writes the two strings in order, and the nested creator reads them back
 * in that same order.
 */
package app.cooking

import android.os.Parcel
import android.os.Parcelable

data class CookingCenterCommandDetailInfo(
    val deviceId: String,
    val welnoNorId: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = CookingCenterCommandDetailInfoCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceId)
        out.writeString(welnoNorId)
    }

    class CookingCenterCommandDetailInfoCreator : Parcelable.Creator<CookingCenterCommandDetailInfo> {
        override fun createFromParcel(parcel: Parcel): CookingCenterCommandDetailInfo {
            // Both reads use !!, so a parcel with a null string in either slot throws here.
            return CookingCenterCommandDetailInfo(
                deviceId = parcel.readString()!!,
                welnoNorId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CookingCenterCommandDetailInfo?> {
            return arrayOfNulls(size)
        }
    }
}
