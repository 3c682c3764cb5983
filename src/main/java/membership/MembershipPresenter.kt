/*
 * Loads a user's membership and subscription state, shows it through the view, and handles the
 * actions to manage, restore or buy a subscription. Loading joins several Single sources into one
 * SubscriptionDomainModel, which SubscriptionItemMapper turns into the view model that is shown.
 * Restoring first waits for a purchase status and reloads only when that status is COMPLETED. Each
 * Rx chain is added to the inherited disposables and passes through ioMainSingle before its view
 * callbacks run.
 */
package membership

import android.content.Context
import android.net.Uri
import app.purchase2.ProductAvailabilityChecker
import app.purchase2.PurchaseHistorySource
import app.purchase2.PurchaseStatusSource
import app.purchase2.RestoredPurchasesSource
import com.garrorio.uicomponents.android.LoadingView
import di.DeleteAccountResources
import app.rx.createActionIntent
import app.rx.ioMainSingle
import app.rx.showLoadingOnSingle
import app.community3.FeatureFlagSingleProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.logging.Logger
import app.subscription.mapper.SubscriptionItemMapper
import membership.ui.SubscriptionDomainModel
import app.di.modules.DetailId
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import profile.model.CreatedRecipesBridgeMapper
import app.purchase.SubscriptionStatusKind
import subscription.recipes.SubscriptionRepository

class MembershipPresenter(
    view: ProfileMembershipView,
    private val loadProfileUseCase: CreatedRecipesBridgeMapper,
    private val loadSubscriptionUseCase: SubscriptionRepository,
    private val areProductIdsAvailableUseCase: ProductAvailabilityChecker,
    private val initiateRestorePurchaseUseCase: PurchaseStatusSource,
    private val checkPurchaseStatusUseCase: PurchaseHistorySource,
    private val profileMembershipViewModelMapper: SubscriptionItemMapper,
    private val isManageSubscriptionEnabledUseCase: FeatureFlagSingleProvider,
    private val loadPurchasedProductIdUseCase: RestoredPurchasesSource,
    private val manageSubscriptionUrl: String,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

    /**
     * Keeps the constructor's view as a property so the callbacks below can call
     * ProfileMembershipView methods; the same parameter is also handed to BaseActionPresenter.
     */
    private val view = view

    /**
     * The loading indicator is hidden here only when hideLoading is true, after the membership has
     * been shown; forceReload is passed straight to getSubscription.
     */
    fun loadMembership(
        forceReload: Boolean,
        hideLoading: Boolean = false
    ) {
        // zip waits for all five sources and passes their results in argument order to the
        // SubscriptionDomainModel constructor. If any one source fails, onError runs instead: the
        // error is logged, an error dialog is shown, and nothing from the other sources is
        // displayed.
        disposables.add(
            Single
                .zip(
                    loadProfileUseCase.getProfileInfo(),
                    loadSubscriptionUseCase.getSubscription(forceReload),
                    areProductIdsAvailableUseCase.observeProductAvailability(),
                    isManageSubscriptionEnabledUseCase.featureFlag,
                    checkPurchaseStatusUseCase.getPurchaseHistory(),
                    ::SubscriptionDomainModel
                )
                .ioMainSingle()
                .showLoadingOnSingle(view)
                .subscribeBy(
                    onError = {
                        Logger.logError(it, "Failed to load membership")
                        view.showErrorDialog(
                            DeleteAccountResources.errorMessage
                        )
                    },
                    onSuccess = {
                        view.showProfileMembership(
                            profileMembershipViewModelMapper.toViewModel(it)
                        )
                        if (hideLoading)
                            view.hideLoading()

                        if (it.subscription.active) {
                            view.showErrorDialog(
                                DeleteAccountResources.pendingDeletionMessage
                            )
                        }
                    }
                )
        )
    }

    /**
     * Looks up the restored purchase's product id, then opens a web-browser action on
     * manageSubscriptionUrl with that id and the app package appended as query parameters.
     */
    fun openManageSubscription(loadingView: LoadingView, context: Context) {
        // For example, a base of "base" with sku "abc" and package "pkg" builds
        // "base?sku=abc&package=pkg". If the lookup fails, the browser is never opened and an
        // error dialog is shown.
        disposables.add(
            loadPurchasedProductIdUseCase.getRestoredPurchases()
                .ioMainSingle()
                .showLoadingOnSingle(loadingView)
                .subscribeBy(
                    onError = {
                        Logger.log("error while loading purchased product id")
                        view.showErrorDialog(DeleteAccountResources.errorMessage)
                    },
                    onSuccess = { productSku ->
                        val intentUrl = Uri
                            .parse(manageSubscriptionUrl)
                            .buildUpon()
                            .appendQueryParameter("sku", productSku)
                            .appendQueryParameter("package", context.packageName)
                            .build()
                            .toString()
                        executeAction("com.garrorio.evromex.ACTION_START_WEB_BROWSER", DetailId(intentUrl))
                    }
                )
        )
    }

    /**
     * Unlike loadMembership, this path shows no loading indicator of its own, but it does hide the
     * view's loading on success. It reports failures through view.showError instead of an error
     * dialog.
     */
    fun restorePurchase() {
        disposables.add(
            initiateRestorePurchaseUseCase.getPurchaseStatus()
                // The membership is only reloaded once the restore validation has completed
                .flatMap { validationStatus ->
                    if (validationStatus == SubscriptionStatusKind.COMPLETED) {
                        // Only four sources are zipped here; purchase history is not fetched. The
                        // subscription is always force-reloaded, and the model's
                        // subscriptionStatusKind is filled from the status that allowed this
                        // reload.
                        Single.zip(
                            loadProfileUseCase.getProfileInfo(),
                            loadSubscriptionUseCase.getSubscription(forceReload = true),
                            areProductIdsAvailableUseCase.observeProductAvailability(),
                            isManageSubscriptionEnabledUseCase.featureFlag,
                        ) { profileInfo, subscription, productResult, isEnabled ->
                            val domainModel = SubscriptionDomainModel(
                                profileInfo = profileInfo,
                                subscription = subscription,
                                productResult = productResult,
                                isSubscriptionManageEnabled = isEnabled,
                                subscriptionStatusKind = validationStatus
                            )
                            profileMembershipViewModelMapper.toViewModel(domainModel)
                        }
                    } else {
                        // Any status other than COMPLETED becomes an error, so the view's
                        // showError runs and the shown membership stays unchanged.
                        Single.error(Throwable("validation status not completed"))
                    }
                }
                .ioMainSingle()
                .subscribeBy(
                    onError = {
                        view.showError()
                    },
                    onSuccess = {
                        view.showProfileMembership(it)
                        view.hideLoading()
                    },
                )
        )
    }

    /**
     * Launches the in-app purchase action intent through the given launcher, whose registered
     * callback receives the result; this presenter does not reload the membership itself.
     */
    fun startInAppPurchase(resultLauncher: ActivityResultLauncher<Intent>, context: Context) {
        resultLauncher.launch(
            context.createActionIntent("com.garrorio.evromex.ACTION_START_IN_APP_PURCHASE")
        )
    }

    private companion object
}
