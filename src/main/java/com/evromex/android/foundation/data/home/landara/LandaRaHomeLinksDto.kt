package com.evromex.android.foundation.data.home.landara

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.ScsDto

/** The remote monitoring (rmi-config) service's home document; no caller reads a link of it yet. */
@Keep
class LandaRaHomeLinksDto : ScsDto()
