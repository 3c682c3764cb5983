package headers

import com.evromex.android.R
import shoppinglist.CategoryHeader

/** The header above the ingredients and items already owned. */
object OwnedItemsHeader {
    val ownedHeader: CategoryHeader = CategoryHeader.Titled(R.string.shopping_list_owned_header)
}
