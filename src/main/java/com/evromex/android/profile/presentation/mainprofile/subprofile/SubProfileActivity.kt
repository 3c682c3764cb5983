/*
 * Shows the sub-profile screen for the action data passed in the intent, with its items and flags
 * collected from the view model. Picking the change-country-and-language item does not navigate at
 * once: it stores that navigation as pending and turns on the loading flag, which shows a
 * confirmation dialog. Dismissing the dialog turns the flag off, while confirming calls logout.
 * When logout loading becomes true, the stored navigation is dispatched. Every other item is
 * dispatched straight away.
 */
package com.evromex.android.profile.presentation.mainprofile.subprofile

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import navigation.ActionData
import navigation.NavigationAction
import navigation.NavigationDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import recipe.detail.presenter.RecipePresenterActivity
import profile.subprofile.SubProfileScreen
import profile.subprofile.SubProfileViewModel
import theme.setActivityContentWithTheme

class SubProfileActivity : RecipePresenterActivity() {

    private val viewModel: SubProfileViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityContentWithTheme {
            // The safe cast gives null when the extra is missing or is not ActionData, and that
            // null is passed to getItemsFor.
            val actionData = intent.getParcelableExtra<Parcelable>("action data") as? ActionData
            val items = viewModel.getItemsFor(actionData).collectAsStateWithLifecycle()
            val loading = viewModel.loading.collectAsStateWithLifecycle()
            val logoutLoading = viewModel.logoutLoading.collectAsStateWithLifecycle()

            // Runs the pending navigation once the flag turns on, then clears it
            LaunchedEffect(logoutLoading.value) {
                if (logoutLoading.value) {
                    // If nothing was stored as pending, nothing is dispatched and the flag stays
                    // on.
                    viewModel.getPendingNavigation()?.let { navigation ->
                        NavigationDispatcher.dispatch(recipePresenter, navigation)
                        viewModel.clearNavigation()
                    }
                }
            }

            SubProfileScreen(
                onBackNavigation = { finish() },
                profileItems = items.value,
                onItemClick = { item ->
                    when (val navigation = item.navigationAction) {
                        NavigationAction.CHANGE_COUNTRY_AND_LANGUAGE -> {
                            // The loading flag is also what shows the dialog, so it must be set
                            // here for the confirm step to be reachable.
                            viewModel.setLoading(true)
                            viewModel.setPendingNavigation(navigation)
                        }
                        else -> NavigationDispatcher.dispatch(recipePresenter, navigation)
                    }
                },
                showChangeCountryAndLanguageDialog = loading.value,
                onDismissChangeCountryAndLanguageDialog = { viewModel.setLoading(false) },
                onConfirmChangeCountryAndLanguageDialog = { viewModel.logout() },
            )
        }
    }
}
