/*
 * Parcelable wrapper around one hint's optional content string.
 */
package recipe.presentation.hints

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HintsViewModel(
    val content: String?
) : Parcelable
