/*
 * Names the single Thermomix sensor kind with its string resource id, parceled by constant name.
 */
package app.di2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import app.attrs2.StyleIds

enum class ThermomixSensorType(@StringRes val code: Int) : Parcelable {
    THERMOMIX_SENSOR(StyleIds.thermomixSensor);

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(name)
    }

    class ParcelCreator : Parcelable.Creator<ThermomixSensorType> {
        override fun createFromParcel(parcel: Parcel): ThermomixSensorType {
            // The read name must match an existing constant. For example, "THERMOMIX_SENSOR" maps
            // back to the only value, and any other name makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(i: Int): Array<ThermomixSensorType?> = arrayOfNulls(i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThermomixSensorType> = ParcelCreator()
    }
}
