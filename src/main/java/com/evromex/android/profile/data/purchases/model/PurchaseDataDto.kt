package com.evromex.android.profile.data.purchases.model

import androidx.annotation.Keep

/** A store purchase, posted to the purchases service for verification. */
@Keep
data class PurchaseDataDto(
    val purchaseToken: String,
    val applicationVersion: String,
    val product: String,
    val purchaseDate: String
)
