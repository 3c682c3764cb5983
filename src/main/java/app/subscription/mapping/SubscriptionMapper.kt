/*
 * Reduces a list of SubscriptionDto records to one Subscription, preferring an active record, and
 * converts its string fields into enums.
 */
package app.subscription.mapping

import app.extensions.findByName
import app.realm.Mapper
import com.evromex.android.foundation.data.ownership.SubscriptionDto
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date
import subscription.recipes.Subscription

class SubscriptionMapper() : Mapper<List<SubscriptionDto>, Subscription> {
    override fun map(input: List<SubscriptionDto>): Subscription =
        selectSubscription(input)

    /**
     * For [inactive A, active B], B is mapped; for [inactive A, inactive C], A is mapped; and an
     * empty list gives Subscription(active = false).
     */
    fun selectSubscription(dataModel: List<SubscriptionDto>): Subscription {
        val dto: SubscriptionDto = dataModel.firstOrNull { it.active }
            ?: dataModel.firstOrNull()
            ?: return Subscription(active = false)

        return mapDto(dto)
    }

    /**
     * expiresOn is parsed as an RFC 3339 timestamp. type, and any present extendedType, status or
     * level, must be exact enum names or valueOf throws. A null status or level falls back to
     * NONE, and lastLoadDate is the mapping time.
     */
    private fun mapDto(dto: SubscriptionDto): Subscription = Subscription(
        active = dto.active,
        expiresOn = dto.expiresOn?.let { Rfc3339DateJsonAdapter().fromJsonValue(it) },
        type = Subscription.SubscriptionType.valueOf(dto.type),
        extendedType = dto.extendedType?.let { Subscription.ExtendedSubscriptionType.valueOf(it) },
        status = dto.status?.let { Subscription.SubscriptionStatus.valueOf(it) }
            ?: Subscription.SubscriptionStatus.NONE,
        source = dto.source?.findByName() ?: Subscription.SubscriptionSource.UNKNOWN,
        level = dto.level?.let { Subscription.SubscriptionLevel.valueOf(it) }
            ?: Subscription.SubscriptionLevel.NONE,
        lastLoadDate = Date(),
    )
}
