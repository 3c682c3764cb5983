package sections

import com.evromex.android.R
import shoppinglist.CategoryHeader

/** The header above the items the user added by name. */
object AdditionalItemsHeader {
    val additionalHeader: CategoryHeader = CategoryHeader.Titled(R.string.shopping_list_additional_header)
}
