package shoppinglist

import app.shoppinglist.domain.IngredientItem

/** A ticked or unticked ingredient row as the change the store and the server take. */
class IngredientMapper {
    fun map(item: ShoppingItem): IngredientItem =
        IngredientItem(
            ingredients = item.references,
            owned = item.isChecked,
            ownedTimestamp = item.checkedAt.takeIf { item.isChecked },
        )
}
