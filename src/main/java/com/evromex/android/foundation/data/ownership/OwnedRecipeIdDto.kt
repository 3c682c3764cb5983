package com.evromex.android.foundation.data.ownership

import androidx.annotation.Keep

/** One recipe the user owns, as the ownership service lists it. */
@Keep
data class OwnedRecipeIdDto(val id: String)
