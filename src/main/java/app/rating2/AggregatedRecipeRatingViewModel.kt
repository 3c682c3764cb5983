/*
 * Immutable pair of a recipe's average rating and its number of ratings, made Parcelable by hand.
 */
package app.rating2

import android.os.Parcel
import android.os.Parcelable

data class AggregatedRecipeRatingViewModel(
    val aggregatedRating: Float,
    val numberOfRatings: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The writes must stay in the same order as the reads in createFromParcel, float first and
        // then int, or the fields come back mixed up.
        dest.writeFloat(aggregatedRating)
        dest.writeInt(numberOfRatings)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AggregatedRecipeRatingViewModel> {
            override fun createFromParcel(parcel: Parcel): AggregatedRecipeRatingViewModel {
                return AggregatedRecipeRatingViewModel(
                    parcel.readFloat(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<AggregatedRecipeRatingViewModel?> = arrayOfNulls(size)
        }
    }
}
