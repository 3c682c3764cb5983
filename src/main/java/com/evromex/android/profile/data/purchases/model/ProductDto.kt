package com.evromex.android.profile.data.purchases.model

import androidx.annotation.Keep

/** An in-app product as the purchases service lists it. */
@Keep
data class ProductDto(
    val id: String,
    val runtimeMonths: Int,
    val title: String,
    val description: String
)
