/*
 * Parcelable pair of a recipe id and a flag for showing image confirmation.
 */
package app.recipe.image

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreatedRecipeAdditionalInformation(
    val recipeId: String,
    val showImageConfirmation: Boolean
) : Parcelable
