/*
 * Maps a nullable list of additional item DTOs to domain items and drops those that fail
 * isValidAdditionalItem. map simply delegates to mapAdditionalItems.
 */
package app.shoppinglist

import app.realm.Mapper
import com.evromex.android.shoppinglist.data.AdditionalItemDto
import app.shoppinglist.domain.AdditionalItem

class ShoppingListItemMapper : Mapper<List<AdditionalItemDto>?, List<AdditionalItem>> {

    override fun map(input: List<AdditionalItemDto>?): List<AdditionalItem> = mapAdditionalItems(input)

    fun mapAdditionalItems(dtos: List<AdditionalItemDto>?): List<AdditionalItem> {
        // requireNotNull is inline, so the return in its lambda leaves mapAdditionalItems: null
        // input gives an empty list instead of an exception.
        requireNotNull(dtos) { return emptyList() }

        return dtos
            .filter { it.isValidAdditionalItem }
            .map { dto ->
                AdditionalItem(
                    id = dto.id!!,
                    name = dto.name!!,
                    icon = dto.icon,
                    owned = dto.isOwned!!,
                    ownedTimestamp = dto.ownedTimestamp,
                )
            }
    }

}
