/*
 * App version criteria as three non-null strings, kept by @Keep from shrinking.
 */
package com.garrorio.remoteconfig.android.data.remoteconfig

import androidx.annotation.Keep

@Keep
data class AppVersionDto (
	val versionNumber: String,
	val operator: String,
	val platform: String
)
