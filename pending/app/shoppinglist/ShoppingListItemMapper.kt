package app.shoppinglist

import app.realm.Mapper
import com.evromex.android.shoppinglist.data.AdditionalItemDto
import model.AdditionalItem

class ShoppingListItemMapper : Mapper {

    /**
     * The cast is unchecked, so callers must pass a nullable List<AdditionalItemDto>.
     */
    override fun map(from: Any?): Any? = mapAdditionalItems(from as List<AdditionalItemDto>?)

    fun mapAdditionalItems(dtos: List<AdditionalItemDto>?): List<AdditionalItem> {
        // A null list maps to an empty list instead of throwing.
        requireNotNull(dtos) { return emptyList() }

        // The !! below assume isValidAdditionalItem rejects entries whose id, name or isOwned is
        // null.
        return dtos
            .filter { it.isValidAdditionalItem }
            .map { dto ->
                AdditionalItem(
                    id = dto.id!!,
                    name = dto.name!!,
                    iconUrl = dto.icon,
                    owned = dto.isOwned!!,
                    ownedTimestamp = dto.ownedTimestamp,
                )
            }
    }

}
