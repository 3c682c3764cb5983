/*
 * Lets a SubscriptionError travel in a Parcel by writing only its name and rebuilding it with
 * valueOf on read.
 */
package app.recipeedit

import android.os.Parcel
import android.os.Parcelable
import subscription.error.SubscriptionError

data class CreatedRecipeEditDetailInfo(val upgradeConversionError: SubscriptionError) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(upgradeConversionError.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatedRecipeEditDetailInfo> = CreatedRecipeEditDetailInfoCreator()
    }

    class CreatedRecipeEditDetailInfoCreator : Parcelable.Creator<CreatedRecipeEditDetailInfo> {
        override fun createFromParcel(parcel: Parcel): CreatedRecipeEditDetailInfo =
            CreatedRecipeEditDetailInfo(SubscriptionError.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<CreatedRecipeEditDetailInfo?> = arrayOfNulls(size)
    }
}
