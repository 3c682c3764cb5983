/*
 * Wraps the Play Billing client in Rx types, and every operation that touches it first runs
 * ensureConnected, which lazily builds one shared client and connects it. getProducts reads stored
 * product records, refreshing them from the remote source when none are stored, then asks Play for
 * subscription details and keeps the first match in selectedProductDetails. launchBillingFlow
 * needs that field, so getProducts must succeed before a purchase flow can start. Purchase results
 * come in through the client listener, are verified by submitting them to a URL from the remote
 * source, and are reported as events on a subject; disconnect drops the client and cancels pending
 * verifications.
 */
package billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.evromex.android.profile.data.purchases.model.ProductDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import app.logging.Logger
import org.koin.core.component.KoinComponent
import products.ProductRepository
import app.purchase.InAppProductDetails
import purchases.PurchaseEvent
import purchases.PurchaseFailed
import app.purchase.SubscriptionStatusKind
import purchases.VerificationFailed
import app.purchase.data.LocalConfigSource
import app.community3.ConfigRepository

internal class GooglePlayPurchaseRepository(
    private val context: Context,
    private val productsDbDataSource: ProductRepository,
    private val productsRemoteDataSource: LocalConfigSource,
    private val productDetailsInAppProductDetailsMapper: BillingProductMapper,
    private val purchaseToPurchaseDtoMapper: PurchaseDataMapper,
) : ConfigRepository, KoinComponent {

    /**
     * Passed to every client built in getOrCreateBillingClient, so each rebuilt client has pending
     * purchases enabled for one-time products.
     */
    private val pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()

    /**
     * Created once, so every client built after a disconnect still reports into the same
     * onPurchasesUpdated and the same event subject.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            onPurchasesUpdated(billingResult, purchases)
        }

    /**
     * Null before first use and again after disconnect; getOrCreateBillingClient fills it on
     * demand.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set only as a side effect of the product query in getProducts; while it is null,
     * launchBillingFlow fails with "no active productDetails".
     */
    private var selectedProductDetails: ProductDetails? = null

    // Purchase flow events handed out by observePurchaseState()
    private val purchaseStateRelay = PublishSubject.create<PurchaseEvent>()

    /**
     * Holds the verification subscriptions started by handlePurchase, so disconnect can dispose
     * them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Called by the client after a purchase flow. Processing is always emitted first, then exactly
     * one branch decides what follows.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        purchaseStateRelay.onNext(PurchaseEvent.Processing)

        // An OK code with a null or empty list is not USER_CANCELED either, so it falls through to
        // PurchaseFailed.
        if (billingResult.isResponseOk() && !purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Logger.info("purchase was cancelled")
            purchaseStateRelay.onNext(PurchaseEvent.Cancelled)
        } else {
            purchaseStateRelay.onNext(PurchaseFailed)
            Logger.error("purchase failed, debug message=${billingResult.debugMessage}")
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        Logger.info("handlePurchase, purchase=${purchase.products}")

        // Verification runs asynchronously, so observers see Processing now and Verified or
        // VerificationFailed only when the submission finishes; one event is emitted per purchase
        // in the list.
        disposables += verifyPurchase(purchase)
            .subscribeBy(
                onError = {
                    purchaseStateRelay.onNext(VerificationFailed)
                    Logger.error(it, "Purchase token validation failed")
                },
                onComplete = {
                    purchaseStateRelay.onNext(PurchaseEvent.Verified)
                    Logger.info("Purchase token validation succeeded")
                }
            )
    }

    /**
     * Only PURCHASED purchases are submitted. Pending or unspecified ones complete at once with no
     * network call, so handlePurchase emits Verified and verifyAndGetPurchaseStatus yields
     * COMPLETED for them.
     */
    private fun verifyPurchase(purchase: Purchase): Completable {
        Logger.info("handlePurchase, purchase=${purchase.products}")

        return when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                // The remote source first supplies the URL, and the mapped purchase data is then
                // submitted to it; an error in either step fails the Completable.
                productsRemoteDataSource.getPurchaseValidationIds()
                    .flatMapCompletable { url ->
                        productsRemoteDataSource.submitPurchase(
                            url,
                            purchaseToPurchaseDtoMapper.toPurchaseData(purchase)
                        )
                    }
            }
            else -> Completable.complete()
        }
    }

    /**
     * Completing means only that the Play purchase screen was launched; the actual outcome arrives
     * later through onPurchasesUpdated and observePurchaseState. Only the first subscription offer
     * of the selected product is offered.
     */
    override fun launchBillingFlow(activity: Activity): Completable {
        return ensureConnected()
            .andThen(
                Completable.create { emitter ->
                    selectedProductDetails?.let { productDetails ->
                        val offerToken = productDetails.subscriptionOfferDetails?.first()?.offerToken

                        offerToken?.let {
                            val billingParams = BillingFlowParams
                                .newBuilder()
                                .setProductDetailsParamsList(
                                    listOf(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .setOfferToken(offerToken)
                                            .build()
                                    )
                                )
                                .build()
                            val billingResult =
                                getOrCreateBillingClient().launchBillingFlow(activity, billingParams)

                            if (billingResult.isResponseOk()) {
                                Logger.info("billing response OK")
                                emitter.onComplete()
                            } else {
                                Logger.error(billingResult.debugMessage)
                                emitter.onError(Throwable("connection failed"))
                            }
                        } ?: run {
                            emitter.onError(Throwable("no active productDetails"))
                        }
                    } ?: run {
                        emitter.onError(Throwable("no active productDetails"))
                    }
                }
            )
    }

    /**
     * The client is fetched while the chain is built, so it is the same instance ensureConnected
     * connects. A missing purchase becomes UNVERIFIED inside queryPurchaseStatus, but a connection
     * failure still reaches the caller as an error.
     */
    override fun getPurchaseStatus(): Single<SubscriptionStatusKind> {
        return ensureConnected().andThen(getOrCreateBillingClient().queryPurchaseStatus())
    }

    /**
     * Yields one of three results. COMPLETED means the first subscription purchase was submitted
     * or was not PURCHASED, and UNCOMPLETED means submission failed. UNVERIFIED means connecting
     * or finding a purchase failed. The inner onErrorReturnItem catches only verification errors,
     * so the outer one sees only the earlier failures.
     */
    override fun verifyAndGetPurchaseStatus(): Single<SubscriptionStatusKind> {
        return ensureConnected()
            .andThen(
                getOrCreateBillingClient().queryFirstPurchase()
                    .flatMap { purchase ->
                        verifyPurchase(purchase)
                            .andThen(Single.just(SubscriptionStatusKind.COMPLETED))
                            .onErrorReturnItem(SubscriptionStatusKind.UNCOMPLETED)
                    }
            )
            .onErrorReturnItem(SubscriptionStatusKind.UNVERIFIED)
    }

    /**
     * Runs only when subscribed. Clearing disposes in-flight verifications, so their events are
     * never emitted; the subject stays open and the next call builds a fresh client.
     */
    override fun disconnect(): Completable {
        return Completable.fromAction {
            billingClient?.endConnection()
            billingClient = null
            disposables.clear()
        }
    }

    /**
     * Adapts startConnection to a Completable: an OK setup result completes and any other code
     * errors. After completion the emitter reports disposed, so a later service disconnect is not
     * sent as an error.
     */
    private fun BillingClient.connect(): Completable {
        return Completable.create { emitter ->
            startConnection(
                object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.isResponseOk()) {
                            Logger.info("billing response OK")
                            emitter.onComplete()
                        } else {
                            Logger.error(billingResult.debugMessage)
                            emitter.onError(Throwable("connection failed"))
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        if (!emitter.isDisposed) {
                            emitter.onError(Throwable("service disconnected"))
                        }
                    }
                }
            )
        }
    }

    /**
     * connect() is bound to a single client instance, so retry(3) calls startConnection on that
     * same client up to three more times, four attempts in all, before the error propagates.
     */
    private fun ensureConnected(): Completable {
        return if (getOrCreateBillingClient().isReady) {
            Completable.complete()
        } else {
            getOrCreateBillingClient().connect().retry(3)
        }
    }

    /**
     * Builds a client only when the field is null, so all calls share one instance until
     * disconnect resets the field.
     */
    private fun getOrCreateBillingClient(): BillingClient {
        return billingClient ?: BillingClient
            .newBuilder(context)
            .enablePendingPurchases(pendingPurchasesParams)
            .setListener(purchasesUpdatedListener)
            .build()
            .also { billingClient = it }
    }

    /**
     * Fails rather than falling back when connecting fails, when no subscription purchase exists,
     * or when the first purchase lists no product.
     */
    override fun getFirstPurchaseProductId(): Single<String> {
        return ensureConnected()
            .andThen(getOrCreateBillingClient().queryFirstPurchase().map { purchase ->
                val productId =
                    purchase.products.firstOrNull() ?: throw Throwable("failed to query product id")
                productId
            })
    }

    /**
     * hide() keeps callers from pushing events into the subject. Being a PublishSubject, it gives
     * each subscriber only the events emitted after it subscribed.
     */
    override fun observePurchaseState(): Observable<PurchaseEvent> = purchaseStateRelay.hide()

    /**
     * Stored products supply the ids to query. Storage is refilled from the remote source only
     * when it is empty. The Play query is re-run up to three more times on error, and each run can
     * overwrite selectedProductDetails.
     */
    override fun getProducts(): Single<InAppProductDetails> {
        return ensureConnected()
        .andThen(productsDbDataSource.getProducts())
            .flatMap { products ->
                if (products.isEmpty()) {
                    refreshProducts().andThen(productsDbDataSource.getProducts())
                } else {
                    Single.just(products)
                }
            }
            .flatMap { products ->
                getOrCreateBillingClient().getProducts(
                    buildProductDetailsParams(products.map { it.id }),
                    products
                )
                    .retry(3)
            }
    }

    override fun clearProducts(): Completable {
        return productsDbDataSource.clearProducts()
    }

    override fun refreshProducts(): Completable {
        return fetchRemoteProducts().flatMapCompletable(::syncProducts)
    }

    private fun getSavedProducts(): Single<List<ProductDto>> {
        return productsDbDataSource.getProducts()
    }

    /**
     * Compares with the list's equals, element by element and in order. For example, stored [a, b]
     * against remote [b, a] is saved again. An empty stored list always leads to a save, even of
     * an empty remote list.
     */
    private fun syncProducts(productDetailsListFromBackend: List<ProductDto>): Completable {
        return getSavedProducts()
            .flatMapCompletable { productDetails ->
                when {
                    productDetails.isNotEmpty() && productDetails == productDetailsListFromBackend -> {
                        Completable.complete()
                    }

                    else -> productsDbDataSource.saveProducts(productDetailsListFromBackend)
                }
            }
    }

    /**
     * Returns true as soon as any product id is stored, without asking Play about purchases. Only
     * an empty store triggers a remote refresh, after which the answer is whether ids now exist.
     */
    override fun hasActiveSubscription(): Single<Boolean> {
        return getSavedProductIds()
            .flatMap { productIds ->
            when {
                productIds.isNotEmpty() -> Single.just(true)
                else -> refreshProducts()
                    .andThen(getSavedProductIds())
                    .map { productIds ->
                        productIds.isNotEmpty()
                    }
            }
        }
    }

    private fun getSavedProductIds(): Single<List<String>> {
        return productsDbDataSource.getProductIds()
    }

    /**
     * Only the first entry Play returns is used, and it must match a backend product by id. For
     * example, if Play returns [x, y] and the backend list holds only y, the call errors even
     * though y matches. A null result from the mapper is also an error.
     */
    private fun BillingClient.getProducts(
        queryProductDetailsParams: QueryProductDetailsParams,
        productDetailsListFromBackend: List<ProductDto>
    ): Single<InAppProductDetails> {
        return Single.create { emitter ->
            queryProductDetailsAsync(
                queryProductDetailsParams
            ) { billingResult, productDetailsList ->
                Logger.info("productDetailsList: $productDetailsList, responseCode ${billingResult.responseCode} ")

                if (productDetailsList.isNotEmpty() && billingResult.isResponseOk()) {
                    val productDetails = productDetailsList.firstOrNull()
                    val productFromBackend =
                        productDetailsListFromBackend.firstOrNull { it.id == productDetails?.productId }

                    productDetails?.let { pd ->
                        productFromBackend?.let { backend ->
                            Pair(pd, backend)
                        }
                    }?.let { pair ->
                        selectedProductDetails = pair.first

                        productDetailsInAppProductDetailsMapper.map(pair)?.let(emitter::onSuccess)
                            ?: emitter.onError(Throwable("no valid productDetails"))

                    } ?: emitter.onError(Throwable("no valid productDetails"))
                } else {
                    emitter.onError(Throwable("productDetailsList is empty"))
                }
            }
        }
    }

    /**
     * Each id is requested as a subscription product through ProductIdToQueryParams.
     */
    private fun buildProductDetailsParams(productIds: List<String>) =
        QueryProductDetailsParams.newBuilder()
            .setProductList(productIds.map { ProductIdToQueryParams.toProductParams(it) })
            .build()

    /**
     * Two remote calls in order: the product ids first, then the validation response for those
     * ids, whose products list is returned.
     */
    private fun fetchRemoteProducts(): Single<List<ProductDto>> {
        return productsRemoteDataSource.getProductIds()
            .flatMap { productIds ->
                productsRemoteDataSource.getPurchaseValidation(productIds).map { it.products }
            }
    }

    /**
     * Only subscription purchases are queried, and only the first one returned is used. A non-OK
     * code and an empty list give the same error.
     */
    private fun BillingClient.queryFirstPurchase(): Single<Purchase> {
        return Single.create { emitter ->
            queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build()) { billingResult, purchases ->
                if (billingResult.isResponseOk() && purchases.isNotEmpty()) {
                    emitter.onSuccess(purchases.first())
                } else {
                    emitter.onError(Throwable("no purchases available"))
                }
            }
        }
    }

    private fun BillingResult.isResponseOk() = responseCode == BillingClient.BillingResponseCode.OK

    /**
     * Query failures become UNVERIFIED here, so callers of this method can still get an error from
     * connecting, which happens earlier.
     */
    private fun BillingClient.queryPurchaseStatus(): Single<SubscriptionStatusKind> {
        return queryFirstPurchase()
            .map(PurchaseToStateMapper::toPurchaseState)
            .onErrorReturnItem(SubscriptionStatusKind.UNVERIFIED)
    }
}
