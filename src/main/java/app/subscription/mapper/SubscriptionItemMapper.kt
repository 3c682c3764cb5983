/*
 * Builds the profile membership screen state from a SubscriptionDomainModel, either through the
 * Mapper interface's map or by calling toViewModel directly. toViewModel picks the two header
 * texts from the profile's name and email. It hands the banner to SubscriptionInfoMapper and
 * resolves an optional action button from product availability, subscription activity and the
 * status kind.
 */
package app.subscription.mapper

import app.realm.Mapper
import app.purchase.SubscriptionStatusKind
import membership.ProfileMembershipAction
import membership.ui.ProfileMembershipUiState
import membership.ui.SubscriptionDomainModel

class SubscriptionItemMapper(
    private val subscriptionViewModelMapper: SubscriptionInfoMapper
) : Mapper<SubscriptionDomainModel, ProfileMembershipUiState> {

    override fun map(input: SubscriptionDomainModel): ProfileMembershipUiState {
        return toViewModel(input)
    }

    private fun resolveAction(
        domainModel: SubscriptionDomainModel
    ): ProfileMembershipAction? {
        return when {
            // Branch order matters: when both conditions hold, the subscribe button wins over
            // manage. An UNCOMPLETED status kind suppresses subscribe, and isUncompleted flags
            // that case instead.
            domainModel.productResult.areProductIdsAvailable && !domainModel.subscription.active &&
                domainModel.subscriptionStatusKind != SubscriptionStatusKind.UNCOMPLETED ->
                ProfileMembershipAction.SUBSCRIBE_BUTTON

            domainModel.subscription.isActiveGoogle() && domainModel.isSubscriptionManageEnabled ->
                ProfileMembershipAction.MANAGE_SUBSCRIPTION

            else -> null
        }
    }

    fun toViewModel(domainModel: SubscriptionDomainModel): ProfileMembershipUiState {
        val (givenNameRaw, familyName, email) = with(domainModel.profileInfo) {
            Triple(givenName.orEmpty(), familyName.orEmpty(), email)
        }

        // A missing part becomes "", so a given name alone trims to just that name, and two
        // missing parts give "".
        val fullName = (givenNameRaw + " " + familyName).trim()
        val (primaryText, secondaryText) = when {
            // With no name but an email, the email moves to the secondary slot and the primary
            // text is "". In every other case the email is primary and may be null.
            fullName.isEmpty() && !email.isNullOrEmpty() -> "" to email
            else -> email to fullName
        }

        // isPrimarySelectable is false in the email-only case above, because the primary text is
        // then "".
        return ProfileMembershipUiState(
            primaryText = primaryText,
            isPrimarySelectable = !primaryText.isNullOrBlank(),
            secondaryText = secondaryText,
            subscriptionInfo = subscriptionViewModelMapper.toSubscriptionInfo(domainModel.subscription),
            action = resolveAction(domainModel),
            isUncompleted = domainModel.subscriptionStatusKind == SubscriptionStatusKind.UNCOMPLETED &&
                !domainModel.subscription.active
        )
    }
}
