/*
 * Data-class key whose equality and hash cover ingredient, unit and optional flag together.
 */
package shoppinglist

data class AggregationGroupKey(
    val ingredientRef: String,
    val unitRef: String,
    val optional: Boolean,
)
