/*
 * Parcelable pair of a collection id and a list type, written as two strings and read back in the
 * same order through the CREATOR field; neither may be null when read.
 */
package com.evromex.android.myrecipes.presentation.collection

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CollectionDetailInfo(val id: String, val listType: String) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    writeString(id)
    writeString(listType)
  }

  class ParcelCreator: Parcelable.Creator<CollectionDetailInfo> {
    override fun createFromParcel(parcel: Parcel) = CollectionDetailInfo(parcel.readString()!!, parcel.readString()!!)

    override fun newArray(size: Int) = arrayOfNulls<CollectionDetailInfo>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CollectionDetailInfo> = ParcelCreator()
  }
}
