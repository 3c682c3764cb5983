/*
 * Parcelable holder for a deep link, its optional fallback and follow-up action, and whether the
 * token was valid.
 */
package app.di.modules

import android.os.Parcelable
import app.followup.FollowUpActionDetailInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeeplinkReceiverDetailInfo(
    val deepLink: String,
    val followUpAction: FollowUpActionDetailInfo? = null,
    val validToken: Boolean,
    val fallBackDeepLink: String? = null
) : Parcelable
