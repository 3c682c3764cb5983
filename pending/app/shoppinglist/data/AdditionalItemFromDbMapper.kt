package app.shoppinglist.data

import app.shoppinglist.domain.SimpleAdditionalItem
import com.evromex.android.shoppinglist.data.datasource.ShoppingListAdditionalItemDb

class AdditionalItemFromDbMapper {

    /**
     * The local row id becomes the domain id, the server id goes to remoteId, and isOwned becomes
     * isChecked.
     */
    fun toDomain(additionalItem: ShoppingListAdditionalItemDb) = SimpleAdditionalItem(
        id = additionalItem.localId,
        isChecked = additionalItem.isOwned,
        ownedTimestamp = additionalItem.ownedTimestamp,
        remoteId = additionalItem.id,
        name = additionalItem.name,
    )
}
