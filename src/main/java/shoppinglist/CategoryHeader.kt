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

    override fun getIconRes(): Int = 0

    override fun getLabel(): String = title.orEmpty()
}
