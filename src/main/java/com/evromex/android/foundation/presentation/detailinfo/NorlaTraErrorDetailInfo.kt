/*
 * Holds an error code string and an optional recipe limit, and writes them to a Parcel. Because an
 * Int cannot be written as null, the limit is preceded by a 0/1 presence flag that the creator
 * checks before deciding whether to read the value.
 */
package com.evromex.android.foundation.presentation.detailinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class NorlaTraErrorDetailInfo(
    val norlaTraErrorCode: String,
    val recipeLimit: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(norlaTraErrorCode)
        // A presence flag precedes the optional limit
        if (recipeLimit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Inside this branch recipeLimit is smart-cast to a non-null Int, so it can be passed
            // straight to writeInt.
            out.writeInt(recipeLimit)
        }
    }

    class NorlaTraErrorDetailInfoCreator : Parcelable.Creator<NorlaTraErrorDetailInfo> {
        override fun createFromParcel(parcel: Parcel): NorlaTraErrorDetailInfo {
            // The flag is read first: 0 yields null without reading further, and any other value
            // reads the next int. For example, the ints 1 then 25 give recipeLimit 25.
            return NorlaTraErrorDetailInfo(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NorlaTraErrorDetailInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NorlaTraErrorDetailInfo> =
            NorlaTraErrorDetailInfoCreator()
    }
}
