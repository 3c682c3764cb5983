package com.evromex.android.foundation.data.home.profile

import androidx.annotation.Keep

/** Body of the reset-password request: the account's user name. */
@Keep
data class ResetPasswordRequestDto(val userName: String)
