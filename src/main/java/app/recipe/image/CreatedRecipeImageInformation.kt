/*
 * Parcelable recipe id and cropped image URI string, carried by the picture-confirmation action
 * intent.
 */
package app.recipe.image

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreatedRecipeImageInformation(
    val recipeId: String,
    val imageUriString: String
) : Parcelable
