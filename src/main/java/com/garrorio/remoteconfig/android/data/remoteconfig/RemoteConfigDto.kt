/*
 * Root of the remote config, holding every parsed FeatureToggleDto in order.
 */
package com.garrorio.remoteconfig.android.data.remoteconfig

import androidx.annotation.Keep

@Keep
data class RemoteConfigDto(
	val featureToggles: List<FeatureToggleDto>
)
