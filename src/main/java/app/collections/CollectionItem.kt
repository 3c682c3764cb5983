package app.collections

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A collection that holds the recipe. */
@Parcelize
data class CollectionItem(
    val id: String,
    val title: String,
    val recipesCount: Int,
    val market: String,
    val imageUrl: String?
) : Parcelable
