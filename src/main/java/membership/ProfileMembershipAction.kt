package membership

import androidx.annotation.StringRes
import com.evromex.android.R

/** What the membership screen's action button does, with its text. */
enum class ProfileMembershipAction(@StringRes val text: Int) {
    SUBSCRIBE_BUTTON(R.string.membership_subscribe),
    MANAGE_SUBSCRIPTION(R.string.membership_manage_subscription)
}
