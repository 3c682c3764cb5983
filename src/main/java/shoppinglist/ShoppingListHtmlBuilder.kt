/*
 * Renders a shopping list as a printable HTML page. buildShoppingListHtml drops placeholder
 * headers and checked items, then buildHtml walks the remaining items in order. Each category
 * header or recipe item closes the previous list and opens an h3 followed by an unbulleted ul, and
 * each shopping item becomes a checkbox li. All text is HTML-escaped. The page title and
 * resource-based header titles come from a context localized through LoadLocaleUseCase.
 */
package shoppinglist

import android.content.Context
import android.text.TextUtils
import app.extensions.localizedContext
import locale.LoadLocaleUseCase

class ShoppingListHtmlBuilder(
    private val context: Context,
    private val loadLocaleUseCase: LoadLocaleUseCase,
) {

    /**
     * Trimming removes the gap an empty amount would leave. For example, amount "" and name "Milk"
     * give "Milk" rather than " Milk".
     */
    private fun formatItem(shoppingItem: ShoppingItem) =
        TextUtils.htmlEncode("${shoppingItem.amount} ${shoppingItem.name}".trim())

    private fun createSectionHeader(text: String, description: String, isFirstSection: Boolean): List<String> {
        val lines = mutableListOf<String>()
        // The first section has no open ul yet, so only later sections close the previous one.
        if (!isFirstSection) lines += "</ul>"
        if (description.isNotEmpty()) {
            lines += "<h3>${TextUtils.htmlEncode(description)} ${TextUtils.htmlEncode(text)}</h3>"
        } else {
            lines += "<h3>${TextUtils.htmlEncode(text)}</h3>"
        }
        lines += "<ul style= \"list-style-type:none;margin-top:-0.9em;margin-left:-1.5em\">"

        return lines
    }

    /**
     * Uses the literal title first, then the string resource id, and falls back to empty text when
     * both are null.
     */
    private fun getHeaderTitle(header: CategoryHeader): String {
        return header.title
            ?: header.titleRes?.toInt()?.let { context.localizedContext(loadLocaleUseCase).getString(it) }
            ?: ""
    }

    private fun buildHtml(items: List<ActionItem>): String {
        val lines = mutableListOf<String>()

        val title = context.localizedContext(loadLocaleUseCase).getString(R.string.shoppinglist)
        lines += "<!DOCTYPE html><html><head><title>$title</title></head><body>"

        var isFirstSection = true
        var wasSectionCreated = false

        items.forEach { item ->
            when (item) {
                is CategoryHeader -> {
                    val groupTitle = getHeaderTitle(item)
                    lines += createSectionHeader(groupTitle, "", isFirstSection)
                    wasSectionCreated = true
                    isFirstSection = false
                }

                is ShoppingItem -> lines += "<li><input type=\"checkbox\"> ${formatItem(item)}</li>"
                is ShoppingListRecipeItem -> {
                    lines += createSectionHeader(item.title, item.quantityLabel, isFirstSection)
                    wasSectionCreated = true
                    isFirstSection = false
                }

                else -> {
                    // nothing added by default
                }
            }
        }

        // Closes the last open ul. When no header or recipe item appeared, no ul was opened, so
        // none is closed.
        if (wasSectionCreated) {
            lines += "</ul>"
        }

        lines += "</body></html>"

        return lines.joinToString("\n")
    }

    fun buildShoppingListHtml(shoppingListViewModel: ShoppingListViewModel): String {
        fun isNotPlaceholder(actionItem: ActionItem): Boolean {
            return actionItem !is CategoryHeader.Placeholder && !(actionItem is ShoppingItem && actionItem.isChecked)
        }

        val itemsToSend = shoppingListViewModel.shoppingListItems.filter(::isNotPlaceholder)
        return this.buildHtml(itemsToSend)
    }
}
