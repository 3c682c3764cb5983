/*
 * Wraps a bare recipe id into the row object that Realm stores.
 */
package app.subscription.mapping

import com.evromex.android.foundation.data.ownership.OwnedRecipeIdDb

class OwnedRecipeIdToDbMapper {
    fun mapToDb(recipeId: String): OwnedRecipeIdDb = OwnedRecipeIdDb(recipeId)
}
