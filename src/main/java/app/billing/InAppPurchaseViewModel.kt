/*
 * Holds the screen state for in-app subscriptions in three MutableStateFlows, which callers read
 * only through the read-only StateFlows returned by the observe methods. loadInAppProducts fills
 * the product state from a one-shot product list joined with an ongoing stream of purchase state.
 * validateSubscription and resetPurchaseFlowState set the purchase-flow flags, and
 * initiateSubscription toggles the busy flag around launching the purchase flow. Every Rx chain
 * goes through one of the ioMain helpers before it is subscribed, and each resulting disposable is
 * added to the inherited disposables.
 */
package app.billing

import android.app.Activity
import app.community3.InAppPurchaseCompletableProvider
import app.community3.InAppPurchaseSingleProvider
import app.community3.InAppPurchaseSubscriptionProvider
import app.purchase.InAppPurchase
import app.purchase2.PurchaseFlowLauncher
import app.purchase2.PurchaseStatusSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.logging.Logger
import mapper.InAppProductDetailsToInAppProductViewModelMapper
import mapper.InAppPurchaseStateToInAppPurchaseUIStateMapper
import mapper.ValidationStatusToValidationStatusUIMapper
import recipe.detail.presenter.BaseViewModel
import app.rx.ioMainCompletable
import app.rx.ioMainObservable
import app.rx.ioMainSingle
import uimodel.InAppPurchaseUiState
import uimodel.LoadError
import uimodel.Loaded
import uimodel.Loading
import uimodel.PurchaseFlowState
import uimodel.ValidationStatusUI

class InAppPurchaseViewModel(
    private val getInAppPurchaseProductsUseCase: InAppPurchaseSingleProvider,
    private val cleanUpInAppPurchaseUseCase: InAppPurchaseCompletableProvider,
    private val initiateSubscriptionUseCase: PurchaseFlowLauncher,
    private val initiateRestorePurchaseUseCase: PurchaseStatusSource,
    private val observeInAppPurchaseStateUseCase: InAppPurchaseSubscriptionProvider,
    private val inAppProductDetailsToInAppProductViewModelMapper: InAppProductDetailsToInAppProductViewModelMapper,
    private val inAppPurchaseStateToInAppPurchaseUIStateMapper: InAppPurchaseStateToInAppPurchaseUIStateMapper,
    private val validationStatusToValidationStatusUIMapper: ValidationStatusToValidationStatusUIMapper,
) : BaseViewModel() {
    /**
     * Starts as Loading. loadInAppProducts replaces it with Loaded, then with one mapped purchase
     * state per emission, or with LoadError.Generic on failure.
     */
    private val productsState = MutableStateFlow<InAppPurchaseUiState>(Loading)
    private val productsFlow = productsState.asStateFlow()

    /**
     * Starts as true. initiateSubscription sets it to false when it subscribes, and
     * scheduleBusyFlagReset sets it back to true.
     */
    private val busyState =
        MutableStateFlow(
            true,
        )
    private val busyFlow = busyState.asStateFlow()

    /**
     * Each update copies the current value, so a method changes only the flags it names and keeps
     * the rest.
     */
    private val purchaseFlowState = MutableStateFlow(PurchaseFlowState())
    private val purchaseFlowFlow = purchaseFlowState.asStateFlow()

    companion object

    fun cleanUpPurchases(): Boolean {
        // Success and failure of the cleanup Completable are only logged, and no state flow
        // changes either way; the method returns whatever disposables.add reports.
        val cleaningNull = cleanUpInAppPurchaseUseCase.purchaseCompletable
            .ioMainCompletable()
            .subscribeBy(
                { Logger.error(it, "Error during endConnection from billing client") },
                { Logger.debug("Billing client endConnection successful") },
            )
        return disposables.add(cleaningNull)
    }

    fun resetPurchaseFlowState() {
        // Clears only isFailed, so isValidating and isCompleted keep their current values.
        purchaseFlowState.update { it.copy(isFailed = false) }
    }

    fun observeProducts(): StateFlow<InAppPurchaseUiState> = productsFlow

    fun observePurchaseFlowState(): StateFlow<PurchaseFlowState> = purchaseFlowFlow

    fun observeBusy(): StateFlow<Boolean> = busyFlow

    fun loadInAppProducts() {
        // The product Single runs once, and its list is both shown right away and reused for every
        // purchase-state emission below.
        val disposable = getInAppPurchaseProductsUseCase.purchaseSingle
            .doOnSuccess { products ->
                productsState.update {
                    // Shows the mapped products as Loaded before any purchase state arrives.
                    Loaded(inAppProductDetailsToInAppProductViewModelMapper.map(products))
                }
            }
            .flatMapObservable { products ->
                observeInAppPurchaseStateUseCase.subscriptions
                    .map { appPurchase ->
                        InAppPurchase(
                            products,
                            appPurchase,
                        )
                    }
            }
            .ioMainObservable()
            .subscribeBy(
                {
                    // An error from either the product Single or the purchase-state stream lands
                    // here and ends the chain, so LoadError.Generic stays as the last state.
                    productsState.update { LoadError.Generic }
                    Logger.error(it, "In app purchases could not be loaded")
                },
                onNext = { products ->
                    productsState.update {
                        // Each emission replaces the current value with the mapper's UI state for
                        // the pair of product list and that emission, so the latest emission wins.
                        inAppPurchaseStateToInAppPurchaseUIStateMapper
                            .map(products)
                    }
                },
            )

        disposables.add(disposable)
    }

    fun validateSubscription() {
        // isValidating is set to true as soon as the chain is subscribed, before the status is
        // fetched and mapped; an error is only logged.
        val disposable = initiateRestorePurchaseUseCase.getPurchaseStatus()
            .map { validationStatusToValidationStatusUIMapper.map(it) }
            .doOnSubscribe { purchaseFlowState.update { it.copy(isValidating = true) } }
            .ioMainSingle()
            .subscribeBy(
                onError = { Logger.error(it, "Validation of subscription token failed miserably") },
                onSuccess = {
                    when (it) {
                        // UNCOMPLETED and UNVERIFIED both end as failed, and
                        // resetPurchaseFlowState clears isFailed again; any status not listed
                        // leaves the state untouched.
                        ValidationStatusUI.UNCOMPLETED, ValidationStatusUI.UNVERIFIED -> {
                            purchaseFlowState.update { it.copy(isValidating = false, isFailed = true) }

                            Logger.debug("Subscription validation failed or no subscription available")
                        }

                        // A COMPLETED status sets isCompleted, which observers of
                        // observePurchaseFlowState see.
                        ValidationStatusUI.COMPLETED -> {
                            purchaseFlowState.update { it.copy(isCompleted = true) }

                            Logger.debug("Subscription validation completed successfully")
                        }

                        else -> {
                            // Other statuses can be ignored
                        }
                    }
                },
            )

        disposables.add(disposable)
    }

    fun initiateSubscription(activity: Activity) {
        // busyState goes false when the launch Completable is subscribed, and the reset is
        // scheduled only from onComplete.
        val disposable = initiateSubscriptionUseCase.launchPurchaseFlow(activity)
            .ioMainCompletable()
            .doOnSubscribe { busyState.update { false } }
            .doOnComplete { scheduleBusyFlagReset() }
            .subscribeBy(
                { Logger.error(it, "error while initiating subscription flow") },
                { Logger.debug("subscription flow initiated successfully") },
            )
        disposables.add(disposable)
    }

    // Sets the busy flag back to true shortly after the purchase flow was launched.
    private fun scheduleBusyFlagReset(): Boolean {
        // 1 * 700L gives 700 milliseconds after the launch Completable completes; like
        // cleanUpPurchases, this returns what disposables.add reports.
        val disposable = Completable.timer(1 * 700L, TimeUnit.MILLISECONDS)
            .ioMainCompletable()
            .subscribeBy(onComplete = { busyState.update { true } })

        return disposables.add(disposable)
    }
}
