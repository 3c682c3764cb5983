/*
 * Turns one stored additional-item row into a SimpleAdditionalItem, copying local id, owned flag,
 * owned timestamp, server id and name.
 */
package app.shoppinglist.data

import app.shoppinglist.domain.SimpleAdditionalItem
import com.evromex.android.shoppinglist.data.datasource.ShoppingListAdditionalItemDb

class AdditionalItemFromDbMapper {

    fun toDomain(additionalItem: ShoppingListAdditionalItemDb) = SimpleAdditionalItem(
        localId = additionalItem.localId,
        owned = additionalItem.isOwned,
        ownedTimestamp = additionalItem.ownedTimestamp,
        id = additionalItem.id,
        name = additionalItem.name,
    )
}
