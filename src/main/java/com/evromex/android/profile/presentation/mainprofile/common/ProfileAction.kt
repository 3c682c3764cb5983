package com.evromex.android.profile.presentation.mainprofile.common

/** The state of the logout entry of the profile menu. */
sealed class ProfileAction {
    object Idle : ProfileAction()
    object Reset : ProfileAction()
    object LoggedOut : ProfileAction()
    class Failure : ProfileAction()
}
