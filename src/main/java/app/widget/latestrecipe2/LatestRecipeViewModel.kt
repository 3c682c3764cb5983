/*
 * Holds the id, title and optional image URL shown for one recipe in a widget.
 */
package app.widget.latestrecipe2

data class LatestRecipeViewModel(val id: String, val title: String, val imageUrl: String?)
