package com.evromex.android.profile.presentation.mainprofile.common

/** What the profile header shows: the user's name, email and picture. */
data class ProfileUiModel(
    val name: String = "",
    val email: String = "",
    val picture: String = ""
) {
    companion object {
        fun create(name: String, email: String?, picture: String) = ProfileUiModel(name, email.orEmpty(), picture)
    }
}
