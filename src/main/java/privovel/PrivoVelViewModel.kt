package privovel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A data class representing an alternative recipe with its essential details.
 *
 * This class encapsulates information about a recipe, including its identifier, name,
 * image URL, cooking time, rating, and number of ratings. It implements [Parcelable]
 * to enable serialization and deserialization of its properties.
 */
@Parcelize
data class PrivoVelViewModel(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val totalTime: Int?,
    val rating: Float?,
    val numberOfRatings: Int?
) : Parcelable
