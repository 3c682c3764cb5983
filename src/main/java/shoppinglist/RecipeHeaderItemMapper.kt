/*
 * Turns a ShoppingList into the flat row list of the by-recipe screen: recipe headers with their
 * ingredients, then additional items, then an owned-items section; showEmptyView is true only when
 * no product row was produced.
 */
package shoppinglist

import app.shoppinglist.domain.ShoppingList
import app.rx.replaceTransformationTokens
import app.realm.Mapper

class RecipeHeaderItemMapper(private val imageSize: String) : Mapper<ShoppingList, ShoppingListViewModel> {

    override fun map(domainModel: ShoppingList): ShoppingListViewModel {
        val productItems = mutableListOf<ActionItem>()
        val ownedItems = mutableListOf<ShoppingItem>()
        // Sorting by id before groupBy fixes the order, since groupBy keeps first-seen key order:
        // for ids 1, 2, 5 where 1 and 5 share recipeId 7, recipe 7 comes first, its header is
        // entry 1 and its quantity is 2.
        val ingredientGroups = domainModel.recipes
        // one header per recipe, followed by that recipe's ingredients
        ingredientGroups
            .sortedBy { it.id }
            .groupBy { it.recipeId }
            .forEach { (_, groups) ->
                val header = groups.first()
                // A missing image URL becomes an empty string; otherwise the default size token is
                // swapped for the size given to the constructor.
                val image = header.imageUrl?.replaceTransformationTokens(IMAGE_SIZE_DEFAULT, imageSize) ?: ""
                val badgeResource = getBadgeResource(header.mideVio)
                productItems.add(
                    ShoppingListRecipeItem(
                        id = header.id,
                        recipeId = header.recipeId,
                        title = header.title,
                        localId = header.localId,
                        image = image,
                        quantity = groups.size,
                        isAvailable = header.mideVio,
                        badgeCount = badgeResource,
                    )
                )

                productItems.addAll(groups.groupIngredients(isFavouriteRecipe = false))
            }

        ownedItems.addAll(ingredientGroups.groupIngredients(isFavouriteRecipe = true))
        productItems.addAll(buildAdditionalItems(domainModel.additionalItems))
        ownedItems.addAll(toShoppingItems(domainModel.additionalItems.filter { it.isOwned }))
        // The flag is read before the owned items are appended, so it reflects only recipe and
        // additional rows.
        productItems.addAll(buildOwnedItems(productItems.isNotEmpty(), ownedItems))

        return ShoppingListViewModel(
            shoppingListItems = productItems.toList(),
            showEmptyView = productItems.isEmpty(),
        )
    }

    private fun getBadgeResource(isAvailable: Boolean) = if (isAvailable) R.color.recipe_badge else null

    companion object {
        private const val IMAGE_SIZE_DEFAULT = "80x80"
    }
}
