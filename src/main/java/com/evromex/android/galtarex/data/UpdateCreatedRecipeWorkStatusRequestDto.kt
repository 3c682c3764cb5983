/*
 * Request body carrying a new work status, serialized by Moshi as workStatus.
 */
package com.evromex.android.galtarex.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class UpdateCreatedRecipeWorkStatusRequestDto(
    @Json(name = "workStatus")
    val workStatus: String
)
