/*
 * Carries an optional collection detail and an optional selected tab through a Parcel. Each value
 * is written as a 0 or 1 presence flag, followed by its data when present. createFromParcel reads
 * in the same order, so the two methods must change together.
 */
package com.evromex.android.myrecipes.presentation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.evromex.android.myrecipes.presentation.collection.CollectionDetailInfo

@Keep
data class MyRecipesTabDetailInfo(
  val collectionInfo: CollectionDetailInfo? = null,
  val selectedTab: MyRecipeTabPagerAdapter.Tabs? = null
) : Parcelable {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
  ) {
        parcel.run {
          // A flag of 1 means collectionInfo's own writeToParcel output follows; a flag of 0 means
          // nothing follows for this field.
          if (collectionInfo != null) {
            writeInt(1)
            collectionInfo.writeToParcel(this, flags)
          } else {
            writeInt(0)
          }
          if (selectedTab != null) {
            writeInt(1)
            // Tabs writes just its constant name, which Tabs.CREATOR reads back.
            selectedTab.writeToParcel(this, flags)
          } else {
            writeInt(0)
          }
        }
      }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<MyRecipesTabDetailInfo> {
      override fun createFromParcel(parcel: Parcel) = with(parcel) {
        MyRecipesTabDetailInfo(
              CollectionDetailInfo.CREATOR.run {
                // Kotlin evaluates arguments left to right, so the collection's flag and data are
                // read before the tab's flag, matching the write order.
                if (readInt() == 0) null else createFromParcel(this@with)
              },
              MyRecipeTabPagerAdapter.Tabs.CREATOR.run {
                if (this@with.readInt() != 0) createFromParcel(this@with)
                else null
              }
          )
      }

      override fun newArray(size: Int) = arrayOfNulls<MyRecipesTabDetailInfo?>(size)
    }
  }
