package sections

import shoppinglist.CategoryHeader

/** The divider row that opens the owned section. */
object ShoppingSectionItem {
    val ownedSection: CategoryHeader = CategoryHeader.Placeholder
}
