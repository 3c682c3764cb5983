/*
 * Parcelable carrier for a recipe ID, its serving size, an optional variant ID and two flags,
 * written and read by hand.
 */
package app.serving

import android.os.Parcel
import android.os.Parcelable

data class ServingSizeDetailInfo(
    val originalRecipeId: String,
    val originalServingSize: Int,
    val variantId: String?,
    val isScalable: Boolean,
    val recipeLimitReached: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order that createFromParcel must read back in the same order;
     * each boolean is written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(originalRecipeId)
            writeInt(originalServingSize)
            writeString(variantId)
            writeInt(if (isScalable) 1 else 0)
            writeInt(if (recipeLimitReached) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ServingSizeDetailInfo> {
        /**
         * Any nonzero int reads back as true; the recipe ID is asserted non-null, which matches
         * its non-null write.
         */
        override fun createFromParcel(source: Parcel): ServingSizeDetailInfo = ServingSizeDetailInfo(
            originalRecipeId = source.readString()!!,
            originalServingSize = source.readInt(),
            variantId = source.readString(),
            isScalable = source.readInt() != 0,
            recipeLimitReached = source.readInt() != 0
        )

        override fun newArray(size: Int): Array<ServingSizeDetailInfo?> = arrayOfNulls(size)
    }
}
