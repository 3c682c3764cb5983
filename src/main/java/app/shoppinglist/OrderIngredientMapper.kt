/*
 * Builds order request bodies for two ingredient-ordering services from a shopping list. Each path
 * keeps only unowned entries with a non-empty name: recipe ingredient groups go through
 * unownedIngredientGroups, and additional items through a matching filter, before the kept entries
 * become service DTOs. The Northfork request maps galtaRex recipes in the same way as ordinary
 * recipes. The Whisk request instead sends galtaRex ingredients and additional items as plain
 * names in its raw items.
 */
package app.shoppinglist

import app.realm.mergeLists
import com.evromex.android.shoppinglist.data.AdditionalItemDto
import com.evromex.android.shoppinglist.data.NorthforkIngredientDto
import com.evromex.android.shoppinglist.data.NorthforkIngredientQuantityDto
import com.evromex.android.shoppinglist.data.OrderIngredientsWithServiceNorthforkRequestDto
import com.evromex.android.shoppinglist.data.OrderIngredientsWithServiceWhiskRequestDto
import com.evromex.android.shoppinglist.data.RecipeDto
import com.evromex.android.shoppinglist.data.RecipeIngredientGroupDto
import com.evromex.android.shoppinglist.data.ShoppingListDto
import com.evromex.android.shoppinglist.data.WhiskItemDto

/**
 * A null isOwned is dropped like true, so only groups marked unowned pass; the non-empty notation
 * check is what lets the later !! on ingredientNotation hold.
 */
private fun List<RecipeIngredientGroupDto>.unownedIngredientGroups() =
    this.filter { it.ingredientNotation.isNullOrEmpty().not() && it.isOwned == false }

/**
 * True when both lists are null or empty, for example when every item in the list was owned.
 */
fun OrderIngredientsWithServiceWhiskRequestDto.isEmpty() =
    whiskItems.isNullOrEmpty() && rawItems.isNullOrEmpty()

private fun List<RecipeDto>.toNorthforkRecipes(): List<NorthforkIngredientDto> {
    return this.map { recipe ->
        recipe.recipeIngredientGroups.orEmpty().unownedIngredientGroups()
            .map {
                NorthforkIngredientDto(
                    it.quantity?.let { quantity -> NorthforkIngredientQuantityDto(quantity.value ?: quantity.to) },
                    unitNotation = it.unitNotation,
                    ingredientNotation = it.ingredientNotation!!
                )
            }
    }.flatten()
}

private fun List<AdditionalItemDto>.toNorthforkAdditionalItems(): List<NorthforkIngredientDto> {
    // Same owned and name rule as unownedAdditionalItemNames, so the !! on name below never meets
    // null.
    return filter { !it.name.isNullOrEmpty() && it.isOwned == false }.map {
        NorthforkIngredientDto(
            ingredientNotation = it.name!!
        )
    }
}

internal fun List<RecipeDto>.recipeIngredientNotations(): List<String> =
    this.map { recipe ->
        recipe.recipeIngredientGroups.orEmpty().unownedIngredientGroups().map {
            it.ingredientNotation!!
        }
    }.flatten()

internal fun List<AdditionalItemDto>.unownedAdditionalItemNames() =
    filter { !it.name.isNullOrEmpty() && it.isOwned == false }.map {
        it.name!!
    }

internal fun List<RecipeDto>.toWhiskRecipes(): List<WhiskItemDto> =
    this.map { recipe ->
        recipe.recipeIngredientGroups.orEmpty().unownedIngredientGroups()
            .map {
                WhiskItemDto(
                    name = it.ingredientNotation!!,
                    quantity = it.quantity?.let { it.value ?: it.to },
                    unit = it.unitNotation
                )
            }
    }.flatten()

internal fun ShoppingListDto.toNorthforkRequest(): OrderIngredientsWithServiceNorthforkRequestDto {
    // Both recipe lists are joined before mapping, so galtaRex ingredients reach the request with
    // their quantity and unit.
    val recipes: List<RecipeDto>? = mergeLists(this.recipes, galtaRex)
    return mergeLists(
        recipes?.toNorthforkRecipes(),
        additionalItems?.toNorthforkAdditionalItems()
    )
        .let { OrderIngredientsWithServiceNorthforkRequestDto(it) }
}

internal fun ShoppingListDto.toWhiskRequest(
    country: String,
    language: String
): OrderIngredientsWithServiceWhiskRequestDto {
    return OrderIngredientsWithServiceWhiskRequestDto(
        country,
        recipes?.toWhiskRecipes(),
        (additionalItems?.unownedAdditionalItemNames().orEmpty() +
            galtaRex?.recipeIngredientNotations().orEmpty()).ifEmpty { null },
        language = language
    )
}
