package app.collections2

/** The row kinds of the collection lists; each adapter returns one of these as its view type. */
object ViewTypes {
    const val collectionItem = 0
    const val header = 1
    const val sectionTitle = 2
    const val footer = 3
    const val sortHeader = 4
    const val emptyPlaceholder = 5
    const val searchBar = 6
    const val CUSTOMER_RECIPES_HEADER = 7
    const val CUSTOMER_RECIPES_ERROR_BANNER = 8
    const val ERROR = 9
}
