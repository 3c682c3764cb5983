/*
 * Carries a recipe's time, id, title and source between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must write and read the four fields in the same
 * order, or the values land in the wrong fields.
 */
package app.myweek

import android.os.Parcel
import android.os.Parcelable

data class MoveAnotherDayDetailInfo(
    val time: Long,
    val recipeId: String,
    val recipeTitle: String?,
    val recipeSource: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(time)
        out.writeString(recipeId)
        out.writeString(recipeTitle)
        out.writeString(recipeSource)
    }

    class Creator : Parcelable.Creator<MoveAnotherDayDetailInfo> {
        override fun createFromParcel(parcel: Parcel): MoveAnotherDayDetailInfo {
            return MoveAnotherDayDetailInfo(
                time = parcel.readLong(),
                recipeId = parcel.readString()!!,
                recipeTitle = parcel.readString(),
                recipeSource = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MoveAnotherDayDetailInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoveAnotherDayDetailInfo> = Creator()
    }
}
