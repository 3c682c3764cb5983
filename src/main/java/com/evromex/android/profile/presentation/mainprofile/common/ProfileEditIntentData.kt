package com.evromex.android.profile.presentation.mainprofile.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What profile edit starts from: the current name and picture. */
@Parcelize
data class ProfileEditIntentData(val profileName: String, val profileImage: String) : Parcelable
