package selection

import android.os.Parcelable
import app.recipes.RecipeCollection.CollectionType
import kotlinx.parcelize.Parcelize

/** The collection selected in the my recipes tab. */
@Parcelize
data class CollectionSelection(val id: String, val type: CollectionType) : Parcelable
