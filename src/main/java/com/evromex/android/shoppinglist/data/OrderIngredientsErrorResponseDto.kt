/*
 * Error body of an ingredients order; carries only an optional code.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class OrderIngredientsErrorResponseDto(
    @Json(name = "code") val code: String?,
)
