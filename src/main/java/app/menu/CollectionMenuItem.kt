package app.menu

/** A choice on a collection's menu, as analytics names it. */
interface CollectionMenuItem {
    val analyticsValue: String
}
