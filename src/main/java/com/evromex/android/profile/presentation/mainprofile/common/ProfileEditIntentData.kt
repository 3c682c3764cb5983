package com.evromex.android.profile.presentation.mainprofile.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What profile edit starts from: the current name and picture, and whether a picture of the device may be uploaded. */
@Parcelize
data class ProfileEditIntentData(val profileName: String, val profileImage: String, val imageUploadEnabled: Boolean = false) : Parcelable
