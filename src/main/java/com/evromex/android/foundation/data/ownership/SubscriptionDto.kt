package com.evromex.android.foundation.data.ownership

import androidx.annotation.Keep

/**
 * One subscription of the user, as the ownership service lists it; the enum fields hold constant
 * names and expiresOn an RFC 3339 date.
 */
@Keep
data class SubscriptionDto(
    val active: Boolean,
    val expiresOn: String? = null,
    val type: String,
    val extendedType: String? = null,
    val status: String? = null,
    val source: String? = null,
    val level: String? = null
)
