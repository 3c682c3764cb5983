/*
 * Builds a recipe URL from a one-entry map of idKey to recipeId.
 */
package app.recipe.link

import com.garrorio.datacomponents.android.network.home.LinkDto
import app.links.buildUrl

fun LinkDto?.resolveRecipeLink(idKey: String = "id", recipeId: String): String {
    return buildUrl(mapOf(idKey to recipeId))
}
