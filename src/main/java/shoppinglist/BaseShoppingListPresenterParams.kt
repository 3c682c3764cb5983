/*
 * Bundles what BaseShoppingListPresenter needs: six use cases, one for each action it starts, two
 * mappers that convert a ShoppingItem for the ingredient and additional-item use cases, and the
 * view that receives bound lists and error dialogs.
 */
package shoppinglist

import app.shoppinglist.domain.DeleteAdditionalItemUseCase
import app.shoppinglist.domain.EditAdditionalItemUseCase
import app.shoppinglist.domain.ObserveShoppingListUseCase
import app.shoppinglist.domain.SetAdditionalItemIsOwnedUseCase
import app.shoppinglist.domain.SetIngredientIsOwnedUseCase
import app.shoppinglist.domain.SyncShoppingListUseCase

data class BaseShoppingListPresenterParams(
    val syncShoppingListUseCase: SyncShoppingListUseCase,
    val observeShoppingListUseCase: ObserveShoppingListUseCase,
    val setIngredientIsOwnedUseCase: SetIngredientIsOwnedUseCase,
    val setAdditionalItemIsOwnedUseCase: SetAdditionalItemIsOwnedUseCase,
    val editAdditionalItemUseCase: EditAdditionalItemUseCase,
    val deleteAdditionalItemUseCase: DeleteAdditionalItemUseCase,
    val ingredientMapper: IngredientMapper,
    val additionalItemMapper: AdditionalItemMapper,
    val view: ShoppingListBinder
)
