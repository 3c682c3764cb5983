package detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a created-recipe sub-page reports back to the detail: the recipe was changed, or made anew. */
@Parcelize
data class DetailInfo(val isEdited: Boolean = false, val isCreated: Boolean = false) : Parcelable {
    fun hasChanges() = isEdited
}
