package devices

import android.os.Parcel
import android.os.Parcelable

data class DevicesAccessoriesViewModel(
    val id: String,
    val name: String,
    val iconUrl: String,
    val notation: String,
    val optional: Boolean,
) : Parcelable {
    /**
     * The write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(iconUrl)
        dest.writeString(notation)
        // The Boolean goes through the parcel as an int: 1 or 0, read back as true when non-zero.
        dest.writeInt(if (optional) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DevicesAccessoriesViewModel> {
        /**
         * The !! reads throw if a null string comes back.
         */
        override fun createFromParcel(parcel: Parcel) = DevicesAccessoriesViewModel(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            iconUrl = parcel.readString()!!,
            notation = parcel.readString()!!,
            optional = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<DevicesAccessoriesViewModel?> = arrayOfNulls(size)
    }
}
