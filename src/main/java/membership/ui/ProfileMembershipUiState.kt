package membership.ui

import membership.ProfileMembershipAction

/** What the membership screen shows: the user, the subscription summary and the action offered. */
data class ProfileMembershipUiState(
    val primaryText: String?,
    val isPrimarySelectable: Boolean,
    val secondaryText: String,
    val subscriptionInfo: ProfileMembershipBanner?,
    val action: ProfileMembershipAction?,
    val isUncompleted: Boolean
)
