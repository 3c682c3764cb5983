/*
 * Carries a single flag saying whether the profile membership screen should start the in-app
 * purchase flow. The flag is written to the Parcel as one int and read back by the nested creator.
 */
package com.evromex.android.foundation.presentation.detailinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ProfileMembershipDetailInfo constructor(
    val shouldStartInAppPurchaseFlow: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written as 1 or 0, and the creator treats any nonzero int as true.
        out.writeInt(if (shouldStartInAppPurchaseFlow) 1 else 0)
    }

    class ProfileMembershipDetailInfoCreator : Parcelable.Creator<ProfileMembershipDetailInfo> {
        override fun createFromParcel(parcel: Parcel): ProfileMembershipDetailInfo {
            return ProfileMembershipDetailInfo(
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ProfileMembershipDetailInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProfileMembershipDetailInfo> = ProfileMembershipDetailInfoCreator()
    }
}
