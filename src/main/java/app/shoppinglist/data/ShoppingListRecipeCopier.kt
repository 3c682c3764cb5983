/*
 * Duplicates a shopping-list recipe and its ingredients as new local rows that are not yet synced.
 * copyRecipe draws a fresh localId and hands it to copyIngredients, so that every copied
 * ingredient points back to the new recipe. The copy keeps recipeId, title, image and ingredient
 * details but resets the sync and deletion flags.
 */
package app.shoppinglist.data

import app.welnonor.cleanup.UuidUtils.randomUuid
import com.evromex.android.shoppinglist.data.datasource.ShoppingListIngredientDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListQuantityDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListRecipeDb
import io.realm.RealmList

fun ShoppingListRecipeDb.copyRecipe(): ShoppingListRecipeDb {
    val localId = randomUuid()
    return ShoppingListRecipeDb(
        localId = localId,
        recipeId = recipeId,
        id = "",
        imageUrl = imageUrl,
        title = title,
        ingredients = copyIngredients(localId),
        isMideVio = isMideVio,
        isSyncedAdd = false,
        markedForDeletion = false,
    )
}

fun ShoppingListRecipeDb.copyIngredients(
    localId: String,
): RealmList<ShoppingListIngredientDb> {
    val shoppingListIngredients = RealmList<ShoppingListIngredientDb>()
    ingredients.forEach { ingredient ->
        with(ingredient) {
            // Each copied ingredient gets its own new localId and starts unowned and not synced as
            // added. Its ids, notations, refs and optional flag carry over unchanged.
            shoppingListIngredients.add(
                ShoppingListIngredientDb(
                    localId = randomUuid(),
                    id = id,

                    ingredientNotation = ingredientNotation,
                    quantity = quantity?.let { copyQuantity(it) },
                    unitNotation = unitNotation,

                    shoppingCategoryRef = shoppingCategoryRef,

                    isOwned = false,
                    ownedTimestamp = ownedTimestamp,
                    isSyncedIsOwned = true,
                    localRecipeId = localId,
                    recipeId = this@copyIngredients.recipeId,

                    isSyncedAdd = false,

                    ingredientRef = ingredientRef,
                    unitRef = unitRef,
                    optional = optional,
                ),
            )
        }
    }

    return shoppingListIngredients
}

/**
 * Builds a new quantity object with the same value, from and to, so the copied ingredient does not
 * point at the source's quantity object.
 */
private fun copyQuantity(
    quantityDb: ShoppingListQuantityDb,
) = ShoppingListQuantityDb(
    value = quantityDb.value,
    from = quantityDb.from,
    to = quantityDb.to,
)
