/*
 * Turns a Subscription into the banner data for a membership, or into null when it has no expiry
 * date or no type. toSubscriptionInfo formats the expiry date and calls four private lookups for
 * the banner's string and icon resource ids, then packs them into a ProfileMembershipBanner. Each
 * lookup is a pure when over the status, type or source. They share no state, so their order does
 * not matter. Each falls back to a default id for a null or unlisted value rather than failing.
 */
package app.subscription.mapper

import app.util.dates.DateFormatter
import di.AvatarStringResIds
import di.DeleteAccountResources
import di.StatusIconResIds
import membership.ui.ProfileMembershipBanner
import subscription.recipes.Subscription
import subscription.recipes.Subscription.SubscriptionSource
import subscription.recipes.Subscription.SubscriptionStatus
import subscription.recipes.Subscription.SubscriptionType

class SubscriptionInfoMapper {

    fun toSubscriptionInfo(subscription: Subscription): ProfileMembershipBanner? {
        // Both fields are required: a subscription with a status but no expiry date or no type
        // yields no banner at all, not a partial one.
        if (subscription.expiresOn == null || subscription.type == null) return null

        // The `!!` relies on the null check just above.
        val expiresOnText = DateFormatter.format(subscription.expiresOn!!)

        val statusStringResId: Int = statusStringRes(subscription.status)
        val statusIconResId: Int = statusIconRes(subscription.status)
        // Trial-ness only changes the billing text when the status is ACTIVE; see billingTypeRes.
        val billingPlanStringResId: Int =
            billingTypeRes(subscription.status, subscription.type?.isTrial() == true)
        val planSourceStringResId: Int = planSourceStringRes(subscription.type, subscription.source)

        return ProfileMembershipBanner(
            billingTypeDescriptionStringRes = billingPlanStringResId,
            statusStringRes = statusStringResId,
            statusRightIconRes = statusIconResId,
            planSourceStringRes = planSourceStringResId,
            formattedDate = expiresOnText,
        )
    }

    private fun statusStringRes(status: SubscriptionStatus?): Int {
        // A null status and any status not listed here both fall back to statusNone, the same id
        // as NONE.
        val res = when (status) {
            SubscriptionStatus.ENDED -> DeleteAccountResources.statusEnded
            SubscriptionStatus.SUSPENDED -> DeleteAccountResources.statusSuspended
            SubscriptionStatus.TERMINATED -> DeleteAccountResources.statusTerminated
            SubscriptionStatus.PAYMENT_PENDING -> DeleteAccountResources.statusPaymentPending
            SubscriptionStatus.ACTIVE -> DeleteAccountResources.statusActive
            SubscriptionStatus.NONE -> DeleteAccountResources.statusNone
            else -> DeleteAccountResources.statusNone
        }
        return res
    }

    private fun statusIconRes(status: SubscriptionStatus?): Int {
        return when (status) {
            // These four non-active statuses share one icon even though each has its own status
            // text.
            SubscriptionStatus.ENDED,
            SubscriptionStatus.SUSPENDED,
            SubscriptionStatus.TERMINATED,
            SubscriptionStatus.PAYMENT_PENDING -> StatusIconResIds.inactive

            SubscriptionStatus.ACTIVE -> StatusIconResIds.active
            else -> StatusIconResIds.none
        }
    }

    private fun billingTypeRes(status: SubscriptionStatus?, isTrial: Boolean): Int {
        return when (status) {
            SubscriptionStatus.ENDED,
            SubscriptionStatus.SUSPENDED -> AvatarStringResIds.billingInactive

            SubscriptionStatus.TERMINATED -> AvatarStringResIds.billingEnding
            SubscriptionStatus.PAYMENT_PENDING -> AvatarStringResIds.billingPaymentPending
            // An active trial reuses the TERMINATED text billingEnding. For example, ACTIVE with
            // isTrial true gives billingEnding, and ACTIVE with isTrial false gives billingActive.
            SubscriptionStatus.ACTIVE ->
                if (isTrial) AvatarStringResIds.billingEnding else AvatarStringResIds.billingActive

            else -> AvatarStringResIds.billingInactive
        }
    }

    private fun planSourceStringRes(type: SubscriptionType?, source: SubscriptionSource): Int {
        // Source is checked first: an APPLE or GOOGLE subscription shows its store text whatever
        // its type, and only other sources fall through to the type.
        return when (source) {
            SubscriptionSource.APPLE -> DeleteAccountResources.sourceApple
            SubscriptionSource.GOOGLE -> DeleteAccountResources.sourceGoogle
            else ->
                when (type) {
                    // A null or unlisted type ends up as typeRegular, the same as REGULAR.
                    SubscriptionType.FREE -> DeleteAccountResources.typeFree
                    SubscriptionType.TRIAL -> DeleteAccountResources.typeTrial
                    SubscriptionType.VOUCHER -> DeleteAccountResources.typeVoucher
                    SubscriptionType.COOKKEY_TRIAL -> DeleteAccountResources.typeCookkeyTrial
                    SubscriptionType.ADVISOR -> DeleteAccountResources.typeAdvisor
                    SubscriptionType.REGULAR -> DeleteAccountResources.typeRegular
                    else -> DeleteAccountResources.typeRegular
                }
        }
    }
}
