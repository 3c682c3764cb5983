/*
 * A recipe planned on a day; its recipeSource may be null.
 */
package myday

data class PlannedRecipe(val id: String, val title: String, val image: String, val recipeSource: String?)
