/*
 * Turns a stored owned-recipe row back into its bare recipe id.
 */
package app.subscription.mapping

import com.evromex.android.foundation.data.ownership.OwnedRecipeIdDb

class OwnedRecipeIdFromDbMapper {
    fun mapFromDb(dbModel: OwnedRecipeIdDb): String = dbModel.recipeId
}
