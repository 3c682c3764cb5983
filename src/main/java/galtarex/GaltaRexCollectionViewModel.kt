/*
 * Bundles the recipe limit, its threshold, privileges, a toggle flag and the optional collection
 * that the adapter displays.
 */
package galtarex

import app.collections2.model.Collection2
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel

data class GaltaRexCollectionViewModel(
    val recipeLimit: Int?,
    val recipeLimitThreshold: Int?,
    val recipePrivileges: RecipePrivilegesViewModel?,
    val featureToggleEnabled: Boolean,
    val collectionViewModel: Collection2?
)
