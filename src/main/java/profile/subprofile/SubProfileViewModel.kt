/*
 * Supplies the menu item lists for the legal information and account settings sub profile
 * sections, keeps loading flags and a pending navigation action, and runs logout. Both lists live
 * in MutableStateFlows and are exposed read-only through getItemsFor, so when logout rewrites the
 * change country and language item, collectors of the account list see the new state. Logout
 * resets that item to Idle, then sets it to Success or Error when the logout completable finishes.
 * The screen sets, reads and clears the pending navigation itself.
 */
package profile.subprofile

import app.realm.FeatureFlags
import app.realm.LogoutExecutor
import app.rx.ioMainCompletable
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.evromex.android.profile.presentation.mainprofile.common.ProfileItemState
import com.evromex.android.profile.presentation.mainprofile.common.ProfileListItem.ProfileMenuItem
import di.AvatarStringResIds
import di.DeleteAccountResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.logging.Logger
import navigation.ActionData
import navigation.NavigationAction
import recipe.detail.presenter.BaseViewModel

class SubProfileViewModel(
    private val logoutExecutor: LogoutExecutor
) : BaseViewModel() {

    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()
    private val logoutLoadingState = MutableStateFlow(false)
    val logoutLoading: StateFlow<Boolean> = logoutLoadingState.asStateFlow()

    /**
     * Stays set until clearNavigation is called; reading it through getPendingNavigation does not
     * clear it.
     */
    private var pendingNavigation: NavigationAction? = null
    fun getPendingNavigation() = pendingNavigation

    /**
     * FeatureFlags.isRegionRestricted is checked once when the view model is built, so the list
     * holds three items when restricted and five otherwise, and later flag changes do not alter
     * it.
     */
    private val generalItems: MutableStateFlow<List<ProfileMenuItem>> =
        MutableStateFlow(
            buildList {
                add(
                    ProfileMenuItem(
                        titleRes = DeleteAccountResources.reportContent,
                        iconRes = AvatarStringResIds.reportContentIcon,
                        navigationAction = NavigationAction.REPORT_CONTENT
                    )
                )
                add(
                    ProfileMenuItem(
                        titleRes = DeleteAccountResources.termsOfService,
                        iconRes = AvatarStringResIds.documentIcon,
                        navigationAction = NavigationAction.TERMS_OF_SERVICE
                    )
                )
                add(
                    ProfileMenuItem(
                        titleRes = DeleteAccountResources.privacyPolicy,
                        iconRes = AvatarStringResIds.documentIcon,
                        navigationAction = NavigationAction.PRIVACY_POLICY
                    )
                )
                if (!FeatureFlags.isRegionRestricted()) {
                    add(
                        ProfileMenuItem(
                            titleRes = DeleteAccountResources.imprint,
                            iconRes = AvatarStringResIds.documentIcon,
                            navigationAction = NavigationAction.IMPRINT
                        )
                    )
                    add(
                        ProfileMenuItem(
                            titleRes = DeleteAccountResources.disclaimer,
                            iconRes = AvatarStringResIds.documentIcon,
                            navigationAction = NavigationAction.DISCLAIMER
                        )
                    )
                }
            }
        )

    private val accountItems: MutableStateFlow<List<ProfileMenuItem>> =
        MutableStateFlow(
            listOf(
                ProfileMenuItem(
                    titleRes = DeleteAccountResources.changePassword,
                    iconRes = AvatarStringResIds.passwordIcon,
                    navigationAction = NavigationAction.CHANGE_PASSWORD
                ),
                ProfileMenuItem(
                    titleRes = DeleteAccountResources.changeCountryAndLanguage,
                    iconRes = AvatarStringResIds.countryIcon,
                    navigationAction = NavigationAction.CHANGE_COUNTRY_AND_LANGUAGE
                ),
                ProfileMenuItem(
                    titleRes = DeleteAccountResources.deleteAccount,
                    iconRes = AvatarStringResIds.deleteIcon,
                    navigationAction = NavigationAction.DELETE_ACCOUNT
                )
            )
        )

    // Each sub profile section shows its own list of menu items.
    fun getItemsFor(
        identifier: ActionData?
    ) = when (
        identifier ?: throw IllegalArgumentException(
            "No Identifier was passed down to the sub profile"
        )
    ) {
        // A null identifier throws IllegalArgumentException before any branch runs. Because the
        // result of the when is returned, it must cover every ActionData value, so a new value
        // needs a branch here. Each call returns a new read-only view of the same flow, so later
        // updates still reach it.
        ActionData.LEGAL_INFORMATION -> generalItems.asStateFlow()
        ActionData.ACCOUNT_SETTINGS -> accountItems.asStateFlow()
    }

    /**
     * Builds a new list in which only the change country and language item is copied with the
     * given state and every other item is kept as it is; update then emits that list to collectors
     * of the account list.
     */
    private fun updateCountryLanguageItem(state: ProfileItemState) {
        accountItems.update { currentList ->
            currentList.map { item ->
                if (item.navigationAction == NavigationAction.CHANGE_COUNTRY_AND_LANGUAGE) {
                    item.copy(state = state)
                } else {
                    item
                }
            }
        }
    }

    /**
     * Does the same replacement as updateCountryLanguageItem, with the state fixed to Idle.
     */
    private fun resetCountryLanguageItem() {
        accountItems.update { currentList ->
            currentList.map { item ->
                if (item.navigationAction == NavigationAction.CHANGE_COUNTRY_AND_LANGUAGE) {
                    item.copy(state = ProfileItemState.Idle)
                } else {
                    item
                }
            }
        }
    }

    fun logout() {
        // Resetting to Idle first keeps an Error or Success from an earlier logout from showing
        // while this one runs.
        resetCountryLanguageItem()
        setLoading(false)
        // The subscription is held in disposables so it can be disposed with the view model.
        // subscribeBy takes the error handler first and the completion handler second.
        disposables.add(
            logoutExecutor.execute().ioMainCompletable().subscribeBy(
                { error ->
                    updateCountryLanguageItem(ProfileItemState.Error())
                    // On failure the item shows Error and logoutLoading is set to false.
                    logoutLoadingState.update { false }
                    Logger.d(error, "Failed to logout user")
                },
                {
                    updateCountryLanguageItem(ProfileItemState.Success)
                    // On completion the item shows Success and logoutLoading is set to true.
                    logoutLoadingState.update { true }
                }
            )
        )
    }

    fun clearNavigation() {
        pendingNavigation = null
    }

    fun setPendingNavigation(navigationAction: NavigationAction) {
        pendingNavigation = navigationAction
    }

    /**
     * Only loadingState changes here; logoutLoading is set only by the logout callbacks.
     */
    fun setLoading(isLoading: Boolean) {
        loadingState.update { isLoading }
    }
}
