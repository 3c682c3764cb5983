/*
 * Parcelable holder for a recipe action, with a required id and an optional title, source and
 * deeplink. writeToParcel and CREATOR must keep the same field order, because the parcel carries
 * only the values in sequence.
 */
package app.di.modules

import android.os.Parcel
import android.os.Parcelable

data class RecipeActionDetailInfo(
    val recipeId: String,
    val recipeTitle: String? = null,
    val recipeSource: String? = null,
    val recipeDeeplink: String? = null,
) : Parcelable {

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RecipeActionDetailInfo> = object : Parcelable.Creator<RecipeActionDetailInfo> {
            // Reads the strings in the order writeToParcel wrote them; the first is
            // force-unwrapped, so a null id throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): RecipeActionDetailInfo =
                RecipeActionDetailInfo(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )

            override fun newArray(size: Int): Array<RecipeActionDetailInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(recipeId)
            writeString(recipeTitle)
            writeString(recipeSource)
            writeString(recipeDeeplink)
        }
    }
}
