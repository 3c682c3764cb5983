/*
 * Wraps one stored ingredient row in an IngredientItem that holds a single IngredientRef built
 * from the row's id and localId, along with its owned flag and timestamp.
 */
package app.shoppinglist.data

import app.shoppinglist.domain.IngredientItem
import app.shoppinglist.domain.IngredientRef
import com.evromex.android.shoppinglist.data.datasource.ShoppingListIngredientDb

class IngredientFromDbMapper {

    fun toDomain(ingredient: ShoppingListIngredientDb) = IngredientItem(
        ingredients = listOf(
            IngredientRef(
                ingredient.id,
                ingredient.localId,
            )
        ),
        owned = ingredient.isOwned,
        ownedTimestamp = ingredient.ownedTimestamp,
    )
}
