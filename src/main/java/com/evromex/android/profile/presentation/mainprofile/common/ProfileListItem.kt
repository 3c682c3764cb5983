package com.evromex.android.profile.presentation.mainprofile.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import navigation.NavigationAction

/** The rows of a sub profile page. */
sealed class ProfileListItem {
    data class ProfileMenuItem(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int,
        val navigationAction: NavigationAction,
        val state: ProfileItemState = ProfileItemState.Idle
    ) : ProfileListItem()
}

/** The progress of what a sub profile row started. */
sealed class ProfileItemState {
    object Idle : ProfileItemState()
    object Success : ProfileItemState()
    class Error : ProfileItemState()
}
