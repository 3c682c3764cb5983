/*
 * Models served cards as a sealed hierarchy. Every subtype carries the shared CardBase plus the
 * fields of its own kind, so a when over Card can be exhaustive.
 */
package cards

/** What every served card has, whatever its kind. */
data class CardBase(
    val name: String,
    val title: String,
    val subtitle: String?,
    val footer: String?,
    val accentColor: String?,
    val backgroundColor: String?,
    val highlightColor: String?,
    val template: String,
    val duration: Int?,
)

/** One tile of a summary card. */
data class Tile(val title: String, val subtitle: String)

/** A served card, by kind. */
sealed class Card {
    /**
     * Abstract, so each subtype must supply it as a constructor property. Callers can then read
     * the common fields without knowing the kind.
     */
    abstract val base: CardBase

    data class Animated(override val base: CardBase, val animation: String, val collectionTitle: String?, val recipeIds: List<String>?) : Card()
    data class Image(override val base: CardBase, val image: String) : Card()
    data class Intro(override val base: CardBase, val image: String) : Card()
    data class Recipe(override val base: CardBase, val recipeId: String) : Card()
    data class Summary(override val base: CardBase, val tiles: List<Tile>, val image: String) : Card()
    data class Text(override val base: CardBase) : Card()
}
