package shoppinglist

import domain.ShoppingItemModel

class ShoppingListItemMapper {

    /**
     * Builds the domain model from a recipe header item.
     */
    fun toUiModel(presentationModel: ShoppingListRecipeItem): ShoppingItemModel {
        return with(presentationModel) {
            ShoppingItemModel(
                localId = recipeId,
                name = id,
                image = localId,
            )
        }
    }
}
