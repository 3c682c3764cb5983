package shoppinglist

import domain.DeleteAdditionalItemUseCase
import domain.EditAdditionalItemUseCase
import domain.ObserveShoppingListUseCase
import domain.SetAdditionalItemIsOwnedUseCase
import domain.SetIngredientIsOwnedUseCase
import domain.SyncShoppingListUseCase

/**
 * Groups the presenter's dependencies. Ingredients go through ingredientMapper and additional
 * items through additionalItemMapper. This view is the same one handed to the base presenter.
 */
data class BaseShoppingListPresenterParams(
    val syncShoppingListUseCase: SyncShoppingListUseCase,
    val observeShoppingListUseCase: ObserveShoppingListUseCase,
    val setIngredientIsOwnedUseCase: SetIngredientIsOwnedUseCase,
    val setAdditionalItemIsOwnedUseCase: SetAdditionalItemIsOwnedUseCase,
    val editAdditionalItemUseCase: EditAdditionalItemUseCase,
    val deleteAdditionalItemUseCase: DeleteAdditionalItemUseCase,
    val ingredientMapper: IngredientMapper,
    val additionalItemMapper: AdditionalItemMapper,
    val view: ShoppingListView
)
