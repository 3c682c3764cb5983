/*
 * Builds the domain ShoppingList from a stored ShoppingListDb. map delegates to toShoppingList,
 * which sends recipes to toRecipes and additional items to toAdditionalItems. Each recipe's
 * ingredients pass through toIngredients, and each ingredient's quantity through toQuantity.
 * Recipes and additional items flagged markedForDeletion are dropped here, while ingredients are
 * mapped without any filter, so hiding a deleted ingredient has to happen elsewhere.
 */
package app.shoppinglist.data

import app.realm.Mapper
import app.shoppinglist.domain.AdditionalItem
import app.shoppinglist.domain.Ingredient
import app.shoppinglist.domain.IngredientGroup
import app.shoppinglist.domain.Quantity
import app.shoppinglist.domain.QuantityRange
import app.shoppinglist.domain.QuantityValue
import app.shoppinglist.domain.ShoppingList
import com.evromex.android.shoppinglist.data.datasource.ShoppingListAdditionalItemDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListIngredientDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListQuantityDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListRecipeDb
import io.realm.RealmList

class ShoppingListFromDbMapper : Mapper<ShoppingListDb, ShoppingList> {

    override fun map(input: ShoppingListDb): ShoppingList = toShoppingList(input)

    /**
     * Filtering happens before mapping, so for example three stored items with the middle one
     * marked for deletion yield two AdditionalItems, the first and the third.
     */
    private fun toAdditionalItems(items: List<ShoppingListAdditionalItemDb>): List<AdditionalItem> =
        items
            .filter { !it.markedForDeletion }
            .map {
                AdditionalItem(
                    id = it.id,
                    icon = it.icon,
                    localId = it.localId,
                    name = it.name,
                    owned = it.isOwned,
                    ownedTimestamp = it.ownedTimestamp,
                )
            }

    /**
     * Every ingredient row of the recipe becomes one Ingredient, and its icon, refs and optional
     * flag are copied as they are. A null stored quantity stays null and never reaches toQuantity.
     */
    private fun toIngredients(list: RealmList<ShoppingListIngredientDb>): List<Ingredient> =
        list
            .map {
                Ingredient(
                    id = it.id,
                    icon = it.icon,
                    localId = it.localId,
                    owned = it.isOwned,
                    ownedTimestamp = it.ownedTimestamp,
                    quantity = it.quantity?.let { q -> toQuantity(q) },
                    unitNotation = it.unitNotation,
                    ingredientNotation = it.ingredientNotation,
                    shoppingCategoryRef = it.shoppingCategoryRef,
                    ingredientRef = it.ingredientRef,
                    unitRef = it.unitRef,
                    optional = it.optional,
                )
            }

    // A range takes precedence over a single value; null when neither is valid.
    private fun toQuantity(db: ShoppingListQuantityDb): Quantity? =
        listOf(
            QuantityRange(db.from, db.to),
            QuantityValue(db.value)
        )
            .firstOrNull { it.isValid() }

    /**
     * Each remaining recipe becomes one IngredientGroup, and its stored isMideVio flag maps to
     * mideVio. The recipe's server id and its recipeId are kept as separate fields.
     */
    private fun toRecipes(list: List<ShoppingListRecipeDb>): List<IngredientGroup> =
        list
            .filter { !it.markedForDeletion }
            .map {
                IngredientGroup(
                    recipeId = it.recipeId,
                    localId = it.localId,
                    id = it.id,
                    title = it.title,
                    imageUrl = it.imageUrl,
                    ingredients = toIngredients(it.ingredients),
                    mideVio = it.isMideVio,
                )
            }

    /**
     * Public as well as reached through map, so callers holding the concrete mapper can use
     * either.
     */
    fun toShoppingList(dataModel: ShoppingListDb): ShoppingList =
         ShoppingList(
             recipes = toRecipes(dataModel.recipes),
             additionalItems = toAdditionalItems(dataModel.additionalItems)
         )
}
