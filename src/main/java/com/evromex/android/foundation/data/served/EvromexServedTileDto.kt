/*
 * Plain title and subtitle pair that the served mapper turns into a Tile.
 */
package com.evromex.android.foundation.data.served

import androidx.annotation.Keep

@Keep
data class EvromexServedTileDto(
    val title: String,
    val subtitle: String,
)
