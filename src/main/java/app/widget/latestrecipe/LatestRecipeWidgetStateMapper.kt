/*
 * Copies a stored widget state value into the domain LatestRecipeWidgetState field by field:
 * widget id, whether it has recipes, and the recipe count.
 */
package app.widget.latestrecipe

import app.recipes.widget.LatestRecipeWidgetState
import app.realm.Mapper
import com.evromex.android.foundation.data.widget.latestrecipe.LatestRecipeWidgetStateValue

class LatestRecipeWidgetStateMapper : Mapper<LatestRecipeWidgetStateValue, LatestRecipeWidgetState> {
    override fun map(dataModel: LatestRecipeWidgetStateValue): LatestRecipeWidgetState {
        return LatestRecipeWidgetState(
            dataModel.widgetId,
            dataModel.hasRecipes,
            dataModel.amountOfRecipes
        )
    }
}
