/*
 * Holds one collection's row data and can be passed through Android bundles.
 */
package app.collections

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InCollectionsViewModel(
    val id: String,
    val title: String,
    val recipesCount: Int,
    val market: String,
    val imageUrl: String?
) : Parcelable
