package com.evromex.android.profile.presentation.mainprofile.profile

import android.os.Bundle
import com.evromex.android.profile.presentation.mainprofile.common.ProfileEditIntentData
import intents.executeAction
import intents.executeActionWithData
import mainprofile.viewmodel.MainProfileScreen
import navigation.NavigationDispatcher
import recipe.detail.presenter.RecipePresenterActivity
import theme.setActivityContentWithTheme

/**
 * Profile edit and login are started through intent actions on navigator; other navigation goes
 * through NavigationDispatcher.
 */
class MainProfileActivity : RecipePresenterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityContentWithTheme {
            // A missing name or email is sent to profile edit as an empty string, so the edit data
            // never holds null.
            MainProfileScreen(
                onFinish = { finish() },
                onLogin = { navigator.executeAction("com.garrorio.evromex.ACTION_START_LOGIN") },
                onProfileEdit = { userData ->
                    val intentData = ProfileEditIntentData(
                        userData.displayInfo?.name.orEmpty(),
                        userData.email.orEmpty(),
                        userData.isEditable,
                    )
                    navigator.executeActionWithData("com.garrorio.evromex.ACTION_START_PROFILE_EDIT", intentData)
                },
                onNavigation = { navigationAction ->
                    NavigationDispatcher.dispatch(navigator, navigationAction)
                },
            )
        }
    }
}
