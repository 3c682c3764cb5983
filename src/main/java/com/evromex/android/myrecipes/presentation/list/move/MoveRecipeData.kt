/*
 * Carries a recipe id, source collection id and source list type between screens as a Parcelable
 * written by hand. Android rebuilds it through the static CREATOR field, and @Keep keeps the class
 * from being removed or renamed when the code is shrunk.
 */
package com.evromex.android.myrecipes.presentation.list.move

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MoveRecipeData(val recipeId: String, val fromCollectionId: String, val fromListType: String) :
    Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MoveRecipeData> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, or the fields come back
     * swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(recipeId)
        out.writeString(fromCollectionId)
        out.writeString(fromListType)
    }

    class ParcelCreator : Parcelable.Creator<MoveRecipeData> {

        /**
         * Reads the three strings in the order they were written. A null string throws
         * NullPointerException at the !!.
         */
        override fun createFromParcel(parcel: Parcel): MoveRecipeData {
            return MoveRecipeData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MoveRecipeData?> {
            return arrayOfNulls(size)
        }
    }
}
