package app.shoppinglist.data

import app.realm.Mapper
import app.shoppinglist.domain.ShoppingListRecipe
import com.evromex.android.shoppinglist.data.datasource.ShoppingListRecipeDb

class ShoppingListRecipeDbMapper :
    Mapper<ShoppingListRecipeDb, ShoppingListRecipe> {
    /**
     * recipeId becomes apiId and id passes through unchanged; title, image and ingredients are not
     * mapped.
     */
    override fun map(input: ShoppingListRecipeDb) = toDomain(input)

    fun toDomain(dataModel: ShoppingListRecipeDb) = with(dataModel) {
        ShoppingListRecipe(
            apiId = recipeId,
            id = id,
            localId = localId,
            isSyncedAdd = isSyncedAdd,
            markedForDeletion = markedForDeletion,
        )
    }
}
