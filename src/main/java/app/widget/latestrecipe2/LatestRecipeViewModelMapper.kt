/*
 * Turns a pair of loaded recipes and per-widget states into one MyRecipeTabViewModel per widget
 * state. Each view model holds the first amountOfRecipes recipes, with their square image URL
 * rewritten for the size that widget shows. The size depends on how many recipes the widget lists
 * and on the large flag, and the imageSize constructor value is passed as the second argument to
 * replaceTransformationTokens.
 */
package app.widget.latestrecipe2

import app.realm.Mapper
import app.recipes.RecipeDomainModel
import app.recipes.widget.LatestRecipeWidgetState
import app.rx.replaceTransformationTokens

class LatestRecipeViewModelMapper(
    private val imageSize: String,
    private val large: Boolean
) : Mapper<kotlin.Pair<List<RecipeDomainModel>, List<LatestRecipeWidgetState>>, List<MyRecipeTabViewModel>> {

    fun mapToViewModels(domainModel: kotlin.Pair<List<RecipeDomainModel>, List<LatestRecipeWidgetState>>): List<MyRecipeTabViewModel> {
        // Each widget takes the first amountOfRecipes recipes, or all of them if the list holds
        // fewer.
        return domainModel.second.map { widgetState ->
            val updatedRecipes = domainModel.first.take(widgetState.amountOfRecipes).map { recipe ->
                val recipeViewModel = LatestRecipeViewModel(
                    recipe.id,
                    recipe.title,
                    recipe.squareAsset.let {
                        // Example: amountOfRecipes 1 with large true asks for "400x333", while 3
                        // asks for "72x72".
                        it.replaceTransformationTokens(
                            getImageSize(widgetState.amountOfRecipes),
                            imageSize
                        )
                    }
                )
                recipeViewModel
            }
            // Output order follows the state list. An amount of 0 gives an empty recipe list, and
            // a negative amount makes take throw.
            MyRecipeTabViewModel(widgetState.widgetId, widgetState.amountOfRecipes, updatedRecipes)
        }
    }

    // A single recipe gets a larger image than the thumbnails of a list
    private fun getImageSize(amountOfRecipes: Int): String {
        return if (amountOfRecipes == 1) {
            if (large)
                "400x333"
            else
                "200x166"
        } else {
            "72x72"
        }
    }

    override fun map(domainModel: kotlin.Pair<List<RecipeDomainModel>, List<LatestRecipeWidgetState>>): List<MyRecipeTabViewModel> {
        return mapToViewModels(domainModel)
    }
}
