/*
 * One display row of the serving-size grid, made Parcelable by hand so it can be put into a Bundle
 * or Parcel.
 */
package servingsize

import android.os.Parcel
import android.os.Parcelable

data class ServingSizeVariantViewModel(
    val recipeId: String,
    val servingSize: String,
    val isSelected: Boolean
) : Parcelable {

    /**
     * Fields are read in the same order that writeToParcel writes them. A null string fails the
     * non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipeId)
        parcel.writeString(servingSize)
        // The flag is written as 1 or 0, and any non-zero value is read back as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServingSizeVariantViewModel> {
        override fun createFromParcel(parcel: Parcel): ServingSizeVariantViewModel {
            return ServingSizeVariantViewModel(parcel)
        }

        override fun newArray(size: Int): Array<ServingSizeVariantViewModel?> {
            return arrayOfNulls(size)
        }

        fun empty(): ServingSizeVariantViewModel {
            return ServingSizeVariantViewModel("", "", false)
        }
    }
}
