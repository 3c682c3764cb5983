/*
 * Turns shopping-list domain data into the ShoppingItem and ActionItem rows the list shows.
 * groupIngredients flattens ingredient groups and merges entries that share an ingredient ref, a
 * unit and an optional flag. mergeQuantities sums their quantities as plain values and ranges.
 * toShoppingItem formats the quantity and note into one text. Additional items are sorted by name
 * and shown under a header only when some are not owned. Owned recipe items are sorted by
 * descending position after a section row.
 */
package shoppinglist

import app.shoppinglist.domain.AdditionalItem
import app.shoppinglist.domain.Ingredient
import app.shoppinglist.domain.IngredientGroup
import app.shoppinglist.domain.IngredientRef
import app.shoppinglist.domain.Quantity
import app.shoppinglist.domain.QuantityRange
import app.shoppinglist.domain.QuantityValue
import app.quantity.QuantityFormat
import app.quantity.QuantityRangeViewModel
import app.quantity.QuantityValueViewModel
import app.quantity.QuantityFormatter
import headers.OwnedItemsHeader
import app.rx.replaceTransformationTokens as transform
import sections.AdditionalItemsHeader
import sections.ShoppingSectionItem

fun List<IngredientGroup>.groupIngredients(
  isFavouriteRecipe: Boolean
): List<ShoppingItem> {

  val results = ArrayList<ShoppingItem>()
  // Only ingredients whose isOwned equals the flag are kept. Those with an empty ingredientRef
  // cannot be merged and are split off.
  val (ingredientsWithRef, ingredientsWithoutRef) = flattenIngredients(isFavouriteRecipe)
      .partition { it.ingredientRef.isNotEmpty() }

  ingredientsWithRef
      .groupBy {
        // Entries with the same ref and unit but a different optional flag become separate rows.
        AggregationGroupKey(
            ingredientRef = it.ingredientRef,
            unitRef = it.unitRef,
            optional = it.optional
        )
      }
      .forEach { (_, ingredientGroup) ->
        val (ingredientsWithoutQuantity, ingredientsWithQuantity) = ingredientGroup
            .partition { it.quantity == null }

        // Quantified and unquantified entries are merged apart. Two flour entries of 100 and 200
        // plus one with no quantity give a 300 row and a second flour row with no quantity.
        addMergedItem(results, ingredientsWithQuantity)
        addMergedItem(results, ingredientsWithoutQuantity)
      }

  // Unreferenced ingredients are appended after all merged rows, one row each.
  results.addAll(ingredientsWithoutRef.map { toSingleShoppingItem(it) })
  return results
}

private fun addMergedItem(results: MutableList<ShoppingItem>, ingredientGroup: List<Ingredient>) {
  if (ingredientGroup.isEmpty()) {
    return
  }

  val references = ingredientGroup.map { toIngredientRef(it) }
  // Each partition has either all quantities set or none, so checking the first entry decides for
  // the whole group.
  val quantity = ingredientGroup.first().quantity
      ?.let { mergeQuantities(ingredientGroup) }
  // The name, note, image and flags come from the first entry only.
  val item = toShoppingItem(references, ingredientGroup.first(), quantity)
  results.add(item)
}

fun buildAdditionalItems(additionalItems: List<AdditionalItem>): List<ActionItem> {
  // Owned additional items are left out entirely. An empty result gives an empty list with no
  // header.
  val notOwnedItems = additionalItems.filterNot { it.isOwned }

  return mutableListOf<ActionItem>().apply {
    if (notOwnedItems.isNotEmpty()) {
      add(AdditionalItemsHeader.additionalHeader)
      addAll(toShoppingItems(notOwnedItems))
    }
  }
}

fun buildOwnedItems(isFavourite: Boolean, ownedRecipeItems: List<ShoppingItem>): List<ActionItem> {

  return mutableListOf<ActionItem>().apply {
    if (ownedRecipeItems.isNotEmpty()) {
      if (isFavourite) {
        // The extra header appears only for favourites, but the section row is added whenever
        // there are owned items.
        add(OwnedItemsHeader.ownedHeader)
      }
      add(ShoppingSectionItem.ownedSection)
      addAll(ownedRecipeItems.sortedByDescending { it.position })
    }
  }
}

private fun List<IngredientGroup>.flattenIngredients(isOwned: Boolean): List<Ingredient> {
  val result = ArrayList<Ingredient>()
  for (group in this) {
    for (ingredient in group.ingredients) {
      if (ingredient.isOwned == isOwned) {
        result.add(ingredient)
      }
    }
  }
  return result
}

fun toIngredientRef(ingredientGroup: Ingredient) =
    IngredientRef(ingredientGroup.id, ingredientGroup.localId)

fun mergeQuantities(ingredientGroups: List<Ingredient>): Quantity {
  // Any quantity that is not a QuantityValue is cast to QuantityRange later, so every entry must
  // hold one of the two types.
  val (values, ranges) = ingredientGroups.partition { it.quantity is QuantityValue }
  val value = sumQuantityValues(values)

  return if (ranges.isNotEmpty()) {
    val range = sumQuantityRanges(ranges)
    // The summed plain value is added to both range bounds. Values 100 and 50 with a range of 10
    // to 20 give 160 to 170.
    QuantityRange(
        from = value.value?.let { range.from?.plus(it) },
        to = value.value?.let { range.to?.plus(it) }
    )
  } else {
    value
  }
}

private fun sumQuantityRanges(ingredientGroup: List<Ingredient>): QuantityRange {
  // A missing bound counts as 0.0 in the sum.
  val from = ingredientGroup.sumOf { (it.quantity as QuantityRange).from ?: 0.0 }
  val to = ingredientGroup.sumOf { (it.quantity as QuantityRange).to ?: 0.0 }

  return QuantityRange(
      from = from,
      to = to
  )
}

private fun sumQuantityValues(ingredientGroup: List<Ingredient>): QuantityValue {
  // A missing value counts as 0.0, so an empty list sums to 0.0.
  val value = ingredientGroup.sumOf { (it.quantity as QuantityValue).value ?: 0.0 }

  return QuantityValue(value = value)
}

fun toShoppingItems(ingredients: List<AdditionalItem>) =
    ingredients
        .sortedBy { it.name }
        .map {
          ShoppingItem(
              references = listOf(IngredientRef(it.id, it.localId.orEmpty())),
              name = it.name,
              imageUrl = it.imageUrl?.transform("80x80"),
              isOwned = it.isOwned,
              position = it.position,
              isAdditional = true
          )
        }

fun toSingleShoppingItem(ingredient: Ingredient): ShoppingItem =
    toShoppingItem(
        ids = listOf(IngredientRef(ingredient.id, ingredient.localId)),
        ingredient = ingredient,
        quantity = ingredient.quantity
    )

fun toShoppingItem(
    ids: List<IngredientRef>,
    ingredient: Ingredient,
    quantity: Quantity?
): ShoppingItem {
  val formattedQuantity = QuantityFormatter.format(toQuantityFormat(quantity))
  // trim drops the joining space when the formatted quantity is empty, leaving only the note.
  return ShoppingItem(
      references = ids,
      name = ingredient.name,
      imageUrl = ingredient.imageUrl?.transform("80x80"),
      // the note is appended to the formatted quantity
      quantity = ingredient.note?.let { "$formattedQuantity $it".trim() } ?: formattedQuantity,
      isOwned = ingredient.isOwned,
      position = ingredient.position,
      isAdditional = false,
      category = ingredient.shoppingCategoryRef,
      isOptional = ingredient.optional
  )
}

/**
 * A range is formatted only when both bounds are present. Otherwise, and for a null quantity, the
 * result is null.
 */
private fun toQuantityFormat(quantity: Quantity?): QuantityFormat? =
    when (quantity) {
      is QuantityRange ->
        quantity.from?.let { from ->
          quantity.to?.let { to ->
            QuantityRangeViewModel(
                from = from,
                to = to
            )
          }
        }
      is QuantityValue -> quantity.value?.let { QuantityValueViewModel(it) }
      else -> null
    }
