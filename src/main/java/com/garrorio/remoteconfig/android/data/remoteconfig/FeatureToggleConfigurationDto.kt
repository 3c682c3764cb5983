/*
 * One toggle setting: a nullable value paired with an optional AppVersionDto.
 */
package com.garrorio.remoteconfig.android.data.remoteconfig

import androidx.annotation.Keep

@Keep
data class FeatureToggleConfigurationDto (
	val value: String?,
	val appVersion: AppVersionDto?
)
