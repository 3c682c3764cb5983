/*
 * Wraps a drawable resource id for a pop-up icon so it can be written to and rebuilt from a
 * Parcel.
 */
package popup2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class IconConfiguration(
    @DrawableRes val iconRes : Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The whole parcel form is this single int, which PopUpConfiguration relies on when it
        // reads the fields that follow.
        writeInt(iconRes)
    }

    companion object {
        @JvmField
        val CREATOR = IconConfigurationCreator()
    }

    class IconConfigurationCreator : Parcelable.Creator<IconConfiguration> {

        override fun createFromParcel(parcel: Parcel): IconConfiguration = with(parcel) {
            IconConfiguration(
                iconRes = readInt()
            )
        }

        override fun newArray(size: Int): Array<IconConfiguration?> {
            return arrayOfNulls(size)
        }

    }
}
