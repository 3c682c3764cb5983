/*
 * Carries an action id and an optional Parcelable payload across an Android Parcel. writeToParcel
 * and createFromParcel must handle the same fields in the same order, the string first and then
 * the payload.
 */
package app.followup

import android.os.Parcel
import android.os.Parcelable

data class FollowUpActionDetailInfo(
    val actionId: String,
    val actionData: Parcelable?
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(actionId)
        out.writeParcelable(actionData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FollowUpActionDetailInfo> {
        override fun createFromParcel(parcel: Parcel): FollowUpActionDetailInfo {
            // The `!!` holds because writeToParcel always writes the non-null actionId first.
            return FollowUpActionDetailInfo(
                parcel.readString()!!,
                parcel.readParcelable(FollowUpActionDetailInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<FollowUpActionDetailInfo?> {
            return arrayOfNulls(size)
        }
    }
}
