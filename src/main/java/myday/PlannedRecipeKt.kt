/*
 * Tells whether a planned recipe carries a non-null recipe source.
 */
package myday

fun PlannedRecipe.hasRecipeSource(): Boolean = recipeSource != null
