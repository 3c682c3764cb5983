/*
 * Turns a domain shopping list into one flat list of rows. The list starts with the items from
 * groupIngredients(false), grouped by category, each group after a header holding its localized
 * name and ordered by that name. Additional items come next, and then the section built from
 * groupIngredients(true) plus the owned additional items. Category names are looked up as string
 * resources in a localized context, and the raw key is used when no string exists.
 */
package shoppinglist

import android.content.Context
import app.extensions.localizedContext
import app.realm.Mapper
import java.util.Comparator
import locale.LoadLocaleUseCase
import app.shoppinglist.domain.ShoppingList

class ShoppingListMapper(
    private val context: Context,
    private val loadLocaleUseCase: LoadLocaleUseCase,
) : Mapper<ShoppingList, ShoppingListViewModel> {

    private companion object {
        // category used for items without a category
        private const val DEFAULT_CATEGORY = "ShoppingCategory-rpf-10"
    }

    override fun map(domainModel: ShoppingList): ShoppingListViewModel {

        val items = arrayListOf<ActionItem>()

        // Only this result is split by category; the groupIngredients(true) result below goes
        // straight into the last section.
        val commonShoppingItems = domainModel.recipes.groupIngredients(false)

        val ownedShoppingItems = domainModel.recipes.groupIngredients(true).toMutableList()

        // map each of the received items to category names
        val map = commonShoppingItems.groupBy { item ->
            item.category.takeUnless(String::isNullOrEmpty)
                ?: DEFAULT_CATEGORY
        }

        // sorted by localized category name
        val commonItems = sortedMapOf<CategoryHeader, List<ShoppingItem>>(
            CategoryNameComparator()
        ).also { items ->
            map.entries.forEach { (key, group) ->
                items[resolveCategoryName(key)] = group
            }
        }

        // Each header is added right before its group, in the sorted map's key order.
        commonItems.entries.map { (header, group) ->

            items.add(header)
            items.addAll(group)

        }

        items
            .addAll(buildAdditionalItems(domainModel.additionalItems))   // additional items

        toShoppingItems(domainModel.additionalItems.filter { it.isOwned })
            .run(ownedShoppingItems::addAll)

        // buildOwnedItems is told whether any rows come before this section.
        val ownedItems = buildOwnedItems(items.isNotEmpty(), ownedShoppingItems)

        items.addAll(ownedItems)

        // showEmptyView is true only when no row was produced in any section, the last one
        // included.
        return ShoppingListViewModel(
            shoppingListItems = items.toList(),
            showEmptyView = items.isEmpty()
        )
    }

    private fun resolveCategoryName(categoryKey: String): CategoryHeader {

        // Dashes are removed to form the resource name. For example, DEFAULT_CATEGORY becomes
        // tmde.pantry.categories.ShoppingCategoryrpf10. When no such string exists, getIdentifier
        // returns 0 and the category key itself is used as the name.
        val value = categoryKey.replace("-", "")

        return context.localizedContext(loadLocaleUseCase)
            .run {
                val id = context.resources.getIdentifier(
                    "tmde.pantry.categories.$value",
                    "string",
                    context.packageName
                )
                CategoryHeader.Named(
                    name = if (id != 0) getString(id) else categoryKey
                )
            }
    }

    /**
     * Orders headers by lowercase name, so "apples" comes before "Bananas"; a null header or name
     * sorts first, since compareValues places null before any value.
     */
    class CategoryNameComparator : Comparator<CategoryHeader> {
        override fun compare(o1: CategoryHeader?, o2: CategoryHeader?)
                = compareValues(o1?.name?.lowercase(), o2?.name?.lowercase())
    }

}
