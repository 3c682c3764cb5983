package shoppinglist

/**
 * The header above a group of shopping-list rows: a category by its shown name, or a placeholder
 * row that is shown but never exported.
 */
sealed class CategoryHeader : ActionItem {
    open val name: String? = null

    /** The shown title; null when the header takes it from [titleRes]. */
    open val title: String? get() = name

    open val titleRes: Int? = null

    data class Named(override val name: String) : CategoryHeader()

    object Placeholder : CategoryHeader()

    /** A fixed section header whose title is a string resource. */
    data class Titled(override val titleRes: Int?) : CategoryHeader()

    override fun getIconRes(): Int = if (this === Placeholder) MenuIds.emptyItem else MenuIds.titleItem

    override fun getLabel(): String = title.orEmpty()
}
