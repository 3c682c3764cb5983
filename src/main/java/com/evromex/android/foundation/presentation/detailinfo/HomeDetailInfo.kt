/*
 * Holds the selected home tab index, an optional nested Parcelable with that tab's own state, and
 * a feature flag. They are written to the Parcel as an int, a parcelable and an int, and the
 * nested creator reads them back in the same order.
 */
package com.evromex.android.foundation.presentation.detailinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HomeDetailInfo constructor(
    val selectedTab: Int,
    val tabDetailInfo: Parcelable? = null,
    val forYouEnabled: Boolean = false,
) : Parcelable {
    class HomeDetailInfoCreator : Parcelable.Creator<HomeDetailInfo> {
        override fun createFromParcel(parcel: Parcel): HomeDetailInfo {
            return HomeDetailInfo(
                parcel.readInt(),
                parcel.readParcelable(HomeDetailInfo::class.java.classLoader),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HomeDetailInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeDetailInfo> =
            HomeDetailInfoCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(selectedTab)
        out.writeParcelable(tabDetailInfo, flags)
        // The flag goes out as 1 or 0 because createFromParcel rebuilds it by checking the int
        // against zero.
        out.writeInt(if (forYouEnabled) 1 else 0)
    }
}
