/*
 * Converts a domain ShoppingList into a new ShoppingListDb object graph for Realm.
 * toShoppingListDb hands recipes to toRecipeDbs and additional items to toAdditionalItemDbs. Each
 * recipe builds its ingredient rows through toIngredientDbs, and each ingredient's quantity goes
 * through toQuantityDb. Every row gets a freshly generated UUID as its first constructor argument
 * instead of the domain localId, so mapping the same list twice produces different local ids. The
 * sync flags passed here are all true, and markedForDeletion is false where it is set.
 */
package app.shoppinglist.data

import app.welnonor.cleanup.UuidUtils
import app.extensions.toRealmList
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

class ShoppingListToDbMapper {

    /**
     * The domain localId and icon are not written. Each row gets a new UUID, and isSyncedIsOwned,
     * isSyncedAdd and isSyncedEdit are all set to true.
     */
    private fun toAdditionalItemDbs(additionalItems: List<AdditionalItem>): RealmList<ShoppingListAdditionalItemDb> {
        return additionalItems.map {
            ShoppingListAdditionalItemDb(
                UuidUtils.randomUuid(),
                id = it.id,
                name = it.name,
                isOwned = it.owned,
                ownedTimestamp = it.ownedTimestamp,
                isSyncedIsOwned = true,
                isSyncedAdd = true,
                isSyncedEdit = true,
                markedForDeletion = false
            )
        }.toRealmList()
    }

    /**
     * A null ingredient list becomes an empty RealmList through orEmpty. recipeId carries the
     * parent's domain recipeId, and localRecipeId carries the UUID generated for the parent recipe
     * row, which links each ingredient to that row. Each ingredient's own localId is replaced by a
     * new UUID, and isSyncedIsOwned and isSyncedAdd are set to true.
     */
    private fun toIngredientDbs(ingredients: List<Ingredient>?,recipeId: String, localRecipeId: String): RealmList<ShoppingListIngredientDb> {
        return ingredients?.map {
            ShoppingListIngredientDb(
                UuidUtils.randomUuid(),
                id = it.id,
                icon = it.icon,
                ingredientNotation = it.ingredientNotation,
                quantity = toQuantityDb(it.quantity),
                unitNotation = it.unitNotation,
                shoppingCategoryRef = it.shoppingCategoryRef,
                ingredientRef = it.ingredientRef,
                unitRef = it.unitRef,
                isSyncedIsOwned = true,
                recipeId = recipeId,
                localRecipeId = localRecipeId,
                isSyncedAdd = true,
                isOwned = it.owned,
                optional = it.optional,
                ownedTimestamp = it.ownedTimestamp,
            )
        }.orEmpty().toRealmList()
    }

    /**
     * Each IngredientGroup becomes one recipe row with isSyncedAdd true and markedForDeletion
     * false. Its ingredients are built inside the same lambda, so each group's ingredients stay
     * with that group.
     */
    private fun toRecipeDbs(recipes: List<IngredientGroup>): RealmList<ShoppingListRecipeDb> {
        return recipes
            .map {
                // The UUID made here for the recipe row is also passed to its ingredients as
                // their localRecipeId.
                val recipeLocalId = UuidUtils.randomUuid()
                ShoppingListRecipeDb(
                    recipeLocalId,
                    recipeId = it.recipeId,
                    id = it.id,
                    title = it.title,
                    imageUrl = it.imageUrl,
                    ingredients = toIngredientDbs(it.ingredients,it.recipeId, recipeLocalId),
                    isMideVio = it.mideVio,
                    isSyncedAdd = true,
                    markedForDeletion = false
                )
            }
            .toRealmList()
    }

    /**
     * Reverses the read mapper's toQuantity. A single value fills only value, a range fills only
     * from and to, and null or any other Quantity subtype stores no quantity at all. For example,
     * a range from 1 to 2 is stored as from=1, to=2, value=null.
     */
    private fun toQuantityDb(quantity: Quantity?): ShoppingListQuantityDb? =
        when (quantity) {
            is QuantityValue -> ShoppingListQuantityDb(
                from = null,
                to = null,
                value = quantity.value
            )

            is QuantityRange -> ShoppingListQuantityDb(
                from = quantity.from,
                to = quantity.to,
                value = null
            )

            else -> null
        }

    /**
     * Only public entry point. It builds the rows without writing them to Realm, so the caller
     * decides when and how to store them.
     */
    fun toShoppingListDb(shoppingList: ShoppingList): ShoppingListDb {
        return ShoppingListDb(
            recipes = toRecipeDbs(shoppingList.recipes),
            additionalItems = toAdditionalItemDbs(shoppingList.additionalItems),
        )
    }
}
