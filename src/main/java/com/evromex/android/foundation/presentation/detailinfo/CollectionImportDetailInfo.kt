/*
 * Carries a collection title and a list of recipe id strings through a Parcel. writeToParcel
 * writes the title and then the list, and the nested creator reads them back in that same order,
 * so any field change must be made on both sides together.
 */
package com.evromex.android.foundation.presentation.detailinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CollectionImportDetailInfo constructor(
    val collectionTitle: String,
    val recipeIds: List<String>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(collectionTitle)
        out.writeStringList(recipeIds)
    }

    class CollectionImportDetailInfoCreator : Parcelable.Creator<CollectionImportDetailInfo> {
        override fun createFromParcel(parcel: Parcel): CollectionImportDetailInfo {
            // Both reads use !!, so a parcel holding a null title or list makes this throw rather
            // than build an object with missing values.
            return CollectionImportDetailInfo(
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<CollectionImportDetailInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CollectionImportDetailInfo> = CollectionImportDetailInfoCreator()
    }
}
