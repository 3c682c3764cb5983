/*
 * Holds one immutable snapshot of a user's subscription, with nested enums and small predicates
 * over them. Every field but active has a default, so Subscription(active) alone gets status NONE,
 * source UNKNOWN, level NONE and lastLoadDate Date(0).
 */
package subscription.recipes

import java.util.Date

data class Subscription(
    val active: Boolean,
    val expiresOn: Date? = null,
    val type: SubscriptionType? = null,
    val extendedType: ExtendedSubscriptionType? = null,
    val status: SubscriptionStatus = SubscriptionStatus.NONE,
    val source: SubscriptionSource = SubscriptionSource.UNKNOWN,
    val level: SubscriptionLevel = SubscriptionLevel.NONE,
    val lastLoadDate: Date = Date(0)
) {
    fun isActiveGoogle(): Boolean {
        // Both conditions must hold, so an inactive GOOGLE subscription returns false.
        return source == SubscriptionSource.GOOGLE && active
    }

    enum class ExtendedSubscriptionType {
        FREE,
        TRIAL,
        VOUCHER,
        DEVICE_TRIAL,
        COOKKEY_TRIAL,
        ADVISOR,
        REGULAR
    }

    enum class SubscriptionStatus {
        NONE,
        ACTIVE,
        TERMINATED,
        ENDED,
        PAYMENT_PENDING,
        SUSPENDED
    }

    enum class SubscriptionType {
        FREE,
        TRIAL,
        VOUCHER,
        COOKKEY_TRIAL,
        ADVISOR,
        REGULAR;

        /**
         * Both TRIAL and COOKKEY_TRIAL count as trials.
         */
        fun isTrial() = this == TRIAL || this == COOKKEY_TRIAL
    }

    enum class SubscriptionLevel {
        NONE,
        REDUCED,
        FULL;

        fun isNone() = this == NONE
        fun isFull() = this == FULL
    }

    enum class SubscriptionSource {
        APPLE,
        GOOGLE,
        UNKNOWN
    }
}
