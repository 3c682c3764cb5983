package membership.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The membership screen's summary of the subscription: billing, status, source and expiry date. */
data class ProfileMembershipBanner(
    @StringRes val billingTypeDescriptionStringRes: Int,
    @StringRes val statusStringRes: Int,
    @DrawableRes val statusRightIconRes: Int,
    @StringRes val planSourceStringRes: Int,
    val formattedDate: String
)
