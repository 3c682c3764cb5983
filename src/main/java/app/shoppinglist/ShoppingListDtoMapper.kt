/*
 * Maps the server's shopping list to the domain model. map sends the recipes and galtaRex lists
 * through toGroup, which maps each ingredient with toIngredient and each quantity with toQuantity.
 * Additional items are handed to ShoppingListItemMapper. An entry that lacks a required field is
 * dropped on its own without failing the whole list.
 */
package app.shoppinglist

import app.realm.Mapper
import app.realm.mergeLists
import app.shoppinglist.domain.Ingredient
import app.shoppinglist.domain.IngredientGroup
import app.shoppinglist.domain.Quantity
import app.shoppinglist.domain.QuantityRange
import app.shoppinglist.domain.QuantityValue
import app.shoppinglist.domain.ShoppingList
import app.welnonor.cleanup.UuidUtils
import com.evromex.android.shoppinglist.data.RecipeDto
import com.evromex.android.shoppinglist.data.RecipeIngredientGroupDto
import com.evromex.android.shoppinglist.data.ShoppingListDto
import com.evromex.android.shoppinglist.data.ShoppingListQuantityDto

/**
 * The server's list as the domain list. Recipes and customer recipes become ingredient groups (the
 * customer ones marked mideVio); ingredients without an id or notation are left out; each group and
 * ingredient gets a new local id.
 */
class ShoppingListDtoMapper(
    private val additionalItemMapper: ShoppingListItemMapper,
) : Mapper<ShoppingListDto, ShoppingList> {

    /**
     * Recipe groups are passed to mergeLists before galtaRex groups. A null input list counts as
     * empty, and orEmpty turns a null merge result into an empty list.
     */
    override fun map(input: ShoppingListDto): ShoppingList =
        ShoppingList(
            recipes = mergeLists(
                input.recipes.orEmpty().mapNotNull { toGroup(it, mideVio = false) },
                input.galtaRex.orEmpty().mapNotNull { toGroup(it, mideVio = true) },
            ).orEmpty(),
            additionalItems = additionalItemMapper.mapAdditionalItems(input.additionalItems),
        )

    private fun toGroup(recipe: RecipeDto, mideVio: Boolean): IngredientGroup? {
        // A recipe without recipeId is dropped together with all its ingredients. A missing id or
        // title becomes an empty string instead.
        val recipeId = recipe.recipeId ?: return null
        return IngredientGroup(
            recipeId = recipeId,
            localId = UuidUtils.randomUuid(),
            id = recipe.id.orEmpty(),
            title = recipe.title.orEmpty(),
            imageUrl = recipe.imageUrl,
            ingredients = recipe.recipeIngredientGroups.orEmpty().mapNotNull(::toIngredient),
            mideVio = mideVio,
        )
    }

    private fun toIngredient(dto: RecipeIngredientGroupDto): Ingredient? {
        // Notation is checked first. The id check inside the constructor arguments returns null
        // from the whole function before any Ingredient is built.
        val notation = dto.ingredientNotation ?: return null
        // The owned and optional flags count only when exactly true, so a null flag reads as
        // false.
        return Ingredient(
            id = dto.id ?: return null,
            localId = UuidUtils.randomUuid(),
            icon = dto.icon,
            owned = dto.isOwned == true,
            ownedTimestamp = dto.ownedTimestamp,
            quantity = dto.quantity?.let(::toQuantity),
            unitNotation = dto.unitNotation,
            ingredientNotation = notation,
            shoppingCategoryRef = dto.shoppingCategoryRef.orEmpty(),
            ingredientRef = dto.ingredientRef.orEmpty(),
            unitRef = dto.unitRef.orEmpty(),
            optional = dto.optional == true,
        )
    }

    // A range takes precedence over a single value; null when neither is valid.
    private fun toQuantity(dto: ShoppingListQuantityDto): Quantity? =
        listOf(QuantityRange(dto.from, dto.to), QuantityValue(dto.value)).firstOrNull { it.isValid() }
}
