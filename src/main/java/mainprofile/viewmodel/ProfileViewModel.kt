/*
 * Keeps the profile screen's menu as one list in a state flow, built once by buildMenuItems and
 * then changed only by copying its Header or Logout entries. loadProfileData zips four Single
 * sources through ProfileDataCombiner and maps the result into the Header's UI model. logout runs
 * the LogoutExecutor and moves the Logout item's action from Reset to either LoggedOut or Failure.
 * A separate flag flow is set to true by the Logout item's callback and cleared by
 * resetLoggingOut. uiState exposes only the last Logout item of the current list, through
 * MenuItemsFlow.
 */
package mainprofile.viewmodel

import app.community3.CommunityProfileSingleProvider
import app.community3.FeatureToggleSingleProvider
import app.purchase.PrivateProfile
import app.realm.FeatureFlags
import app.realm.LogoutExecutor
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import androidx.lifecycle.viewModelScope
import com.evromex.android.profile.presentation.mainprofile.common.ProfileAction
import com.evromex.android.profile.presentation.mainprofile.common.ProfileMenuItem
import com.evromex.android.profile.presentation.mainprofile.common.ProfileMenuItem.Header
import com.evromex.android.profile.presentation.mainprofile.common.ProfileMenuItem.Logout
import com.evromex.android.profile.presentation.mainprofile.common.ProfileMenuItem.Navigation
import com.evromex.android.profile.presentation.mainprofile.common.ProfileMenuItem.Separator.Divider
import com.evromex.android.profile.presentation.mainprofile.common.ProfileMenuItem.Separator.Space
import com.evromex.android.profile.presentation.mainprofile.common.ProfileUiModel
import di.AvatarStringResIds
import di.DeleteAccountResources
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import profile.mapper.ProfileUiMapper
import profile.model.CreatedRecipesBridgeMapper
import profile.model.ProfileInfo
import navigation.NavigationAction
import profiledata.ProfileDataResult
import recipe.detail.presenter.BaseViewModel
import subscription.recipes.Subscription
import subscription.recipes.SubscriptionRepository
import timber.log.Timber

class ProfileViewModel(
    private val logoutExecutor: LogoutExecutor,
    private val loadProfileUseCase: CreatedRecipesBridgeMapper,
    private val loadSubscriptionUseCase: SubscriptionRepository,
    private val userDataUiStateMapper: ProfileUiMapper,
    private val loadPrivateUserProfileUseCase: CommunityProfileSingleProvider,
    private val checkProfileImageUploadUseCase: FeatureToggleSingleProvider,
) : BaseViewModel() {

    /**
     * buildMenuItems runs during construction, before loggingOutMutable is initialised. That works
     * because the Logout callback only reads loggingOutMutable when it is invoked, not when the
     * list is built.
     */
    private val menuItemsMutable = MutableStateFlow(buildMenuItems())
    val menuItemsState = menuItemsMutable.asStateFlow()

    private val loggingOutMutable = MutableStateFlow(false)
    val loggingOutState = loggingOutMutable.asStateFlow()

    /**
     * SharingStarted.Lazily starts collecting the menu list on the first subscriber and keeps
     * collecting for the rest of viewModelScope. Subscribers see null until that first emission,
     * and an emission equal to the current value is not passed on again.
     */
    val uiState = MenuItemsFlow(menuItemsMutable).stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        null,
    )

    /**
     * Used as the doFinally step of logout, so the flag is cleared whether logout completes, fails
     * or is disposed.
     */
    fun resetLoggingOut() {
        loggingOutMutable.update { false }
    }

    /**
     * zip emits only after all four sources succeed. If any one of them fails, onError only logs,
     * and the Header keeps its previous UI model (the empty ProfileUiModel on first load).
     */
    fun loadProfileData() {
        val source =
            Single.zip<Subscription, Boolean, PrivateProfile, ProfileInfo, ProfileDataResult>(
                loadSubscriptionUseCase.getSubscription(forceReload = false),
                checkProfileImageUploadUseCase.featureToggle,
                loadPrivateUserProfileUseCase.communityProfile,
                loadProfileUseCase.getProfileInfo(),
                ProfileDataCombiner,
            ).ioMainSingle()

        // Every Header in the list gets a newly mapped model, and all other items keep their
        // positions and identity.
        val subscription = source.subscribeBy(
            onError = ProfileLoadErrorHandler::logLoadError,
            onSuccess = { profileDataResult ->
                menuItemsMutable.update { items ->
                    items.map { item ->
                        when (item) {
                            is Header -> item.copy(
                                uiModel = userDataUiStateMapper.toUiModel(profileDataResult),
                            )

                            else -> item
                        }
                    }
                }
            },
        )

        // The subscription is kept in the inherited disposables so it can be disposed together
        // with the view model's other work.
        disposables.add(subscription)
    }

    /**
     * Reset is written first, so the Logout item leaves Idle or any earlier Failure before the
     * executor starts.
     */
    fun logout() {
        updateMenuItemsStatus(action = ProfileAction.Reset)
        loggingOutMutable.update { false }
        // doFinally is placed ahead of the thread switching, so resetLoggingOut also runs when
        // this subscription is disposed before it finishes.
        val completable = logoutExecutor.execute()
            .doFinally(::resetLoggingOut)
            .ioMainCompletable()
            .subscribeBy(
                onError = {
                    updateMenuItemsStatus(action = ProfileAction.Failure())
                    Timber.e(it, "Failed to logout user")
                },
                onComplete = {
                    updateMenuItemsStatus(action = ProfileAction.LoggedOut)
                },
            )

        disposables.add(completable)
    }

    /**
     * Copies every Logout item with the new action. Other items are returned unchanged, so the
     * list keeps its order and its length.
     */
    private fun updateMenuItemsStatus(action: ProfileAction) {
        menuItemsMutable.update { items ->
            items.map {
                when (it) {
                    is Logout -> it.copy(action = action)
                    else -> it
                }
            }
        }
    }

    /**
     * The Header sits at index 0 and the Logout at the end. FeatureFlags is read only here, so a
     * flag change after construction does not alter the list. The purchased-content entry is added
     * only when isPurchasedContentEnabled returns false.
     */
    private fun buildMenuItems() = buildList<ProfileMenuItem> {
        add(Header(ProfileUiModel()))
        add(Space)
        add(Navigation(DeleteAccountResources.membership, AvatarStringResIds.membership, NavigationAction.MEMBERSHIP))
        add(Navigation(DeleteAccountResources.myDevices, AvatarStringResIds.myDevices, NavigationAction.MY_DEVICES))
        add(Navigation(DeleteAccountResources.myPreferences, AvatarStringResIds.myPreferences, NavigationAction.MY_PREFERENCES))
        add(Divider)
        add(Navigation(DeleteAccountResources.deviceSettings, AvatarStringResIds.deviceSettings, NavigationAction.DEVICE_SETTINGS))
        add(Navigation(DeleteAccountResources.accountSettings, AvatarStringResIds.accountSettings, NavigationAction.ACCOUNT_SETTINGS))
        if (!FeatureFlags.isPurchasedContentEnabled()) {
            add(Navigation(DeleteAccountResources.purchasedContent, AvatarStringResIds.purchasedContent, NavigationAction.PURCHASED_CONTENT))
        }
        add(Divider)
        add(Navigation(DeleteAccountResources.tutorials, AvatarStringResIds.tutorials, NavigationAction.TUTORIALS))
        add(Divider)
        add(Navigation(DeleteAccountResources.dataUsage, AvatarStringResIds.dataUsage, NavigationAction.DATA_USAGE))
        add(Navigation(DeleteAccountResources.legalInformation, AvatarStringResIds.legalInformation, NavigationAction.LEGAL_INFORMATION))
        // The callback only raises the logging-out flag. The item starts as Idle, and its action
        // changes only through updateMenuItemsStatus.
        add(Logout(actionCallback = { loggingOutMutable.update { true } }, action = ProfileAction.Idle))
    }

    /**
     * Of ProfileInfo only the email is kept; the other three inputs pass through unchanged into
     * ProfileDataResult.
     */
    private object ProfileDataCombiner :
        Function4<Subscription, Boolean, PrivateProfile, ProfileInfo, ProfileDataResult> {

        override fun apply(
            subscription: Subscription,
            isImageUploadEnabled: Boolean,
            privateUserProfile: PrivateProfile,
            profile: ProfileInfo,
        ): ProfileDataResult {
            return ProfileDataResult(
                privateUserProfile = privateUserProfile,
                email = profile.email,
                isImageUploadEnabled = isImageUploadEnabled,
                subscription = subscription,
            )
        }
    }

    /**
     * Only logs, so a failed profile load never changes menu state.
     */
    private object ProfileLoadErrorHandler {
        fun logLoadError(throwable: Throwable) {
            Timber.e(throwable, "Failed to load profile")
        }
    }

    // Emits the last logout item of each menu list
    private class MenuItemsFlow(
        private val source: Flow<List<ProfileMenuItem>>,
    ) : Flow<Logout?> {
        /**
         * Each collection of this flow collects the source once, wrapping the downstream collector
         * so every list is reduced before it is emitted.
         */
        override suspend fun collect(collector: FlowCollector<Logout?>) {
            source.collect(MenuItemsCollector(collector))
        }

        private class MenuItemsCollector(
            private val collector: FlowCollector<Logout?>,
        ) : FlowCollector<List<ProfileMenuItem>> {
            /**
             * For the list from buildMenuItems, which holds a single Logout as its last entry,
             * this emits that item. A list with no Logout emits null.
             */
            override suspend fun emit(value: List<ProfileMenuItem>) {
                collector.emit(value.filterIsInstance<Logout>().lastOrNull())
            }
        }
    }
}
