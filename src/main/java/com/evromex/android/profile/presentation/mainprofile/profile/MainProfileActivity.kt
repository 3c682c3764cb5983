package com.evromex.android.profile.presentation.mainprofile.profile

import android.os.Bundle
import com.evromex.android.profile.presentation.mainprofile.common.ProfileEditIntentData
import com.evromex.android.profile.presentation.mainprofile.common.ProfileMenuItem
import mainprofile.viewmodel.MainProfileScreen
import navigation.NavigationDispatcher
import recipe.detail.presenter.RecipePresenterActivity
import theme.setActivityContentWithTheme

/**
 * Profile edit and login are started through intent actions on the presenter; other navigation
 * goes through NavigationDispatcher.
 */
class MainProfileActivity : RecipePresenterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityContentWithTheme {
            // The header's name and picture go to profile edit; they are never null.
            MainProfileScreen(
                backNavigationEvent = { finish() },
                onLogoutSideEffect = { recipePresenter.executeAction("com.garrorio.evromex.ACTION_START_LOGIN") },
                onEditProfileClicked = { item ->
                    val userData = (item as ProfileMenuItem.Header).uiModel
                    val intentData = ProfileEditIntentData(userData.name, userData.picture)
                    recipePresenter.executeAction("com.garrorio.evromex.ACTION_START_PROFILE_EDIT", intentData)
                },
                onItemClick = { item ->
                    (item as? ProfileMenuItem.Navigation)?.let { NavigationDispatcher.dispatch(recipePresenter, it.navigationAction) }
                },
            )
        }
    }
}
