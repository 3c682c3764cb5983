package app.pictureedit

import android.os.Parcel
import android.os.Parcelable

data class PictureEditDetailInfo(
    val pictureUri: String,
    val useRoundEditMask: Boolean,
    val additionalInformation: Parcelable?
) : Parcelable {

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation.
     *
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out   The Parcel in which the object should be written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pictureUri)
        // Boolean is stored as an Int: 1 for true, 0 for false.
        out.writeInt(if (useRoundEditMask) 1 else 0)
        out.writeParcelable(additionalInformation, flags)
    }

    class PictureEditDetailInfoCreator : Parcelable.Creator<PictureEditDetailInfo> {
        override fun createFromParcel(parcel: Parcel): PictureEditDetailInfo {
            // Reads fields in exactly the order writeToParcel writes them; a null string fails on
            // the non-null assertion.
            return PictureEditDetailInfo(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readParcelable<Parcelable>(PictureEditDetailInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PictureEditDetailInfo?> = arrayOfNulls<PictureEditDetailInfo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PictureEditDetailInfo> =
            PictureEditDetailInfo.PictureEditDetailInfoCreator()
    }
}
