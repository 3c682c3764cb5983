/*
 * Carries an optional recipe id and whether the recipe was opened from a deeplink. writeToParcel
 * writes the id string and then the flag as an int, and the creator reads both back in that order.
 */
package com.evromex.android.foundation.presentation.detailinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * @property openedFromDeeplink Indicates whether the recipe was opened from a deeplink
 */
@Keep
data class MideVioDetailInfo constructor(
    val recipeId: String?,
    val openedFromDeeplink: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The id is nullable, and a null string written here is read back as null by
        // createFromParcel.
        out.writeString(recipeId)
        out.writeInt(if (openedFromDeeplink) 1 else 0)
    }

    class MideVioDetailInfoCreator : Parcelable.Creator<MideVioDetailInfo> {
        override fun createFromParcel(parcel: Parcel): MideVioDetailInfo {
            // The id is read without !!, so a missing recipe id survives the round trip as null.
            return MideVioDetailInfo(
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MideVioDetailInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MideVioDetailInfo> =
            MideVioDetailInfoCreator()
    }
}
