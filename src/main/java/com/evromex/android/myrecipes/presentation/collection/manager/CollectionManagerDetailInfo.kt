/*
 * Parcelable launch arguments for the collection manager: optional recipe ids, an optional
 * collection id and an optional title. writeToParcel and CREATOR have to read and write the fields
 * in the same order: the list first, then the two strings.
 */
package com.evromex.android.myrecipes.presentation.collection.manager

import androidx.annotation.Keep

@Keep
data class CollectionManagerDetailInfo(
    val recipeIds: List<String>? = null,
    val collectionId: String? = null,
    val title: String? = null
) : android.os.Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // Any change to this order must also be made in createFromParcel, or the fields are read
        // into the wrong properties.
        dest.writeStringList(recipeIds)
        dest.writeString(collectionId)
        dest.writeString(title)
    }

    companion object CREATOR : android.os.Parcelable.Creator<CollectionManagerDetailInfo> {
        override fun createFromParcel(src: android.os.Parcel): CollectionManagerDetailInfo =
            CollectionManagerDetailInfo(
                recipeIds = src.createStringArrayList(),
                collectionId = src.readString(),
                title = src.readString()
            )
        override fun newArray(size: Int): Array<CollectionManagerDetailInfo?> = arrayOfNulls(size)
    }
}
