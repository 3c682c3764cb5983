/*
 * Carries one recipe's id, title, optional image and optional total time.
 */
package app.recipes

data class Recipe(
    val id: String,
    val title: String,
    val image: String?,
    val totalTime: String?
)
