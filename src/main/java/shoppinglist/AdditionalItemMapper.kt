package shoppinglist

import app.shoppinglist.domain.SimpleAdditionalItem

/** An additional-item row as the item the store and the server take. */
class AdditionalItemMapper {
    fun map(item: ShoppingItem): SimpleAdditionalItem {
        val reference = item.references.first()
        return SimpleAdditionalItem(
            localId = reference.localId,
            id = reference.id,
            name = item.name,
            owned = item.isChecked,
            ownedTimestamp = item.checkedAt.takeIf { item.isChecked },
        )
    }

    fun rename(item: ShoppingItem, newName: String): SimpleAdditionalItem = map(item).copy(name = newName)
}
