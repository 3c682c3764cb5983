/*
 * The rows of the main profile menu; ProfileContent draws each subtype in its own branch, so a new
 * subtype needs a branch there.
 */
package com.evromex.android.profile.presentation.mainprofile.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import navigation.NavigationAction

/** One row of the main profile menu. */
sealed class ProfileMenuItem {
    data class Header(val uiModel: ProfileUiModel) : ProfileMenuItem()

    data class Navigation(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int,
        val navigationAction: NavigationAction
    ) : ProfileMenuItem()

    sealed class Separator : ProfileMenuItem() {
        object Divider : Separator()
        object Space : Separator()
    }

    /**
     * Equality of two Logout items also compares their callback lambdas.
     */
    data class Logout(val actionCallback: () -> Unit, val action: ProfileAction) : ProfileMenuItem()
}
