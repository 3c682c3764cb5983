/*
 * Names one feature and lists its FeatureToggleConfigurationDto entries, kept by @Keep.
 */
package com.garrorio.remoteconfig.android.data.remoteconfig

import androidx.annotation.Keep

@Keep
data class FeatureToggleDto (
	val feature: String,
	val configuration:List<FeatureToggleConfigurationDto>
)
