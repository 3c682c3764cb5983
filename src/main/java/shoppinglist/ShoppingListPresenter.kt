/*
 * Presents the shopping list screen by driving ShoppingListView from RxJava use cases and Compose
 * state. onViewCreated must run first: it creates the coroutine scope that addAdditionalItem and
 * clearDisposables rely on, and it subscribes to the recipe count and the design toggle. The
 * add-item field keeps its text and button state in two MutableState holders, and
 * updateGroceryItemName changes them only while no add is loading or showing success. The router
 * methods load the share text, load the order URL for Whisk or Northfork, clear the list, build
 * printable HTML for the current tab and rebuild the menu, adding each subscription to the
 * inherited disposables.
 */
package shoppinglist

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import fsb.ExtendedButtonState
import android.content.Context
import app.menu.MenuItem2
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import app.rx.showLoadingOnCompletable
import app.rx.showLoadingOnSingle
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.disposables.Disposable
import app.shoppinglist.domain.CheckOrderIngredientsServiceUseCase
import app.shoppinglist.domain.ClearShoppingListUseCase
import app.shoppinglist.domain.LoadOrderIngredientsUrlWithServiceNorthforkUseCase
import app.shoppinglist.domain.LoadOrderIngredientsUrlWithServiceWhiskUseCase
import app.shoppinglist.domain.LoadShoppingListTextUseCase
import app.shoppinglist.domain.InvalidArgumentsException as OrderIngredientsException
import app.shoppinglist.domain.OrderIngredientsService
import app.shoppinglist.domain.OrderIngredientsServiceModel
import app.shoppinglist.domain.AddAdditionalItemUseCase
import app.shoppinglist.domain.ObserveShoppingListUseCase
import app.featuretoggle.DesignChangesEnabledUseCase
import kotlin.time.Duration.Companion.milliseconds
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainFlowable
import timber.log.Timber

class ShoppingListPresenter(
    val view: ShoppingListView,
    private val observeShoppingListUseCase: ObserveShoppingListUseCase,
    private val designChangesEnabledUseCase: DesignChangesEnabledUseCase,
    private val addAdditionalItemUseCase: AddAdditionalItemUseCase,
    private val checkOrderIngredientsServiceUseCase: CheckOrderIngredientsServiceUseCase,
    private val loadShoppingListTextUseCase: LoadShoppingListTextUseCase,
    private val loadOrderIngredientsUrlWithServiceWhiskUseCase: LoadOrderIngredientsUrlWithServiceWhiskUseCase,
    private val loadOrderIngredientsUrlWithServiceNorthforkUseCase: LoadOrderIngredientsUrlWithServiceNorthforkUseCase,
    private val clearShoppingListUseCase: ClearShoppingListUseCase,
    private val byCategoryMapper: ShoppingListMapper,
    private val byRecipeMapper: RecipeHeaderItemMapper,
    private val printMapper: ShoppingListHtmlBuilder,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view), ShoppingListRouter {

    companion object

    /**
     * Assigned only in onViewCreated. Calling addAdditionalItem's completion path or
     * clearDisposables before that throws UninitializedPropertyAccessException.
     */
    private lateinit var coroutineScope: CoroutineScope

    /**
     * The private MutableState is the only writable handle. The public State is the same object
     * typed read-only, so the UI can observe it but not write it.
     */
    private val groceryItemNameState: MutableState<String> = mutableStateOf("")
    val groceryItemNameFlow: State<String> = groceryItemNameState

    /**
     * Starts Disabled to match the initially empty name.
     */
    private val addItemStatusState: MutableState<ExtendedButtonState> =
        mutableStateOf(ExtendedButtonState.Disabled)
    val addItemStatusFlow: State<ExtendedButtonState> = addItemStatusState

    override fun onViewCreated() {
        super.onViewCreated()
        // Main.immediate runs launched work at once when already on the main thread. SupervisorJob
        // stops one failed child from cancelling the others.
        coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

        // Sends the recipe count to the view on every emission. An error is only logged and ends
        // the stream.
        disposables.add(
            observeShoppingListUseCase().ioMainFlowable()
                .subscribeBy(onNext = {
                    view.setCount(it.recipes.size)
                }, onError = {
                    Timber.e(it, "Error while loading shoppingList")
                })
        )

        observeDesignChanges()
    }

    private fun observeDesignChanges() {
        // onErrorReturn turns a toggle failure into false, so the onError log below is not reached
        // and the view receives setLoading(false).
        disposables.add(
            designChangesEnabledUseCase().ioMainFlowable()
                .onErrorReturn { false }
                .subscribeBy(onError = {
                    Timber.e(it, "Error while loading designChanges featureToggle")
                }, onNext = {
                    view.setLoading(it)
                })
        )
    }

    override fun clearDisposables() {
        super.clearDisposables()
        // Also cancels any running add-item delays. A cancelled scope starts no new work, so
        // launches after this point are dropped.
        coroutineScope.cancel()
    }

    /**
     * False while an add is in progress or its success state is showing. Both sides read the same
     * state object, once through its private and once through its public reference.
     */
    fun isAddItemAvailable() = addItemStatusState.value != ExtendedButtonState.Loading &&
        addItemStatusFlow.value != ExtendedButtonState.Success

    /**
     * The button turns Loading on subscribe. On completion a coroutine waits 500 ms, shows Success
     * for 700 ms, then resets the button to Disabled and clears the name, about 1.2 s in all. On
     * failure the button becomes enabled again only when the typed name is not blank.
     */
    fun addAdditionalItem(itemName: String) {
        disposables.add(
            addAdditionalItemUseCase(itemName).ioMainCompletable()
                .doOnSubscribe { setLoadingState() }
                .doAfterTerminate { }
                .doOnDispose { }
                .subscribeBy(
                    onComplete = {
                        coroutineScope.launch {
                            delay(500.milliseconds)
                            setSuccessState()
                            delay(700.milliseconds)
                            // Leaves Success first, or isAddItemAvailable keeps the clear from running.
                            addItemStatusState.value = ExtendedButtonState.Disabled
                            clearGroceryItemName()
                        }
                        Timber.e("Add additional item was completed!")
                    },
                    onError = { error ->
                        Timber.e(error, "Error while trying to add additional item")
                        addItemStatusState.value =
                            ExtendedButtonState.fromEnabled(groceryItemNameState.value.isNotBlank())
                    }
                )
        )
    }

    private fun setLoadingState() {
        addItemStatusState.value = ExtendedButtonState.Loading
    }

    private fun setSuccessState() {
        addItemStatusState.value = ExtendedButtonState.Success
    }

    fun updateGroceryItemName(groceryItemName: String) {
        // Input longer than 100 characters, or any input while the button is Loading or Success,
        // is dropped without changing state. For example, typing during an add changes nothing.
        if (isGroceryItemNameValid(groceryItemName) && isAddItemAvailable()) {
            groceryItemNameState.value = groceryItemName
            addItemStatusState.value = ExtendedButtonState.fromEnabled(groceryItemName.isNotBlank())
        }
    }

    /**
     * The limit is inclusive: 100 characters pass and 101 fail.
     */
    private fun isGroceryItemNameValid(input: String) = input.length <= 100

    fun clearGroceryItemName() {
        updateGroceryItemName("")
    }

    /**
     * Holds only the latest subscription from attach or an order-URL loader. Each assignment
     * replaces the previous reference, and that earlier subscription stays in disposables.
     */
    private var subscription: Disposable? = null

    /**
     * Loads the list text behind a loading indicator, shows it as a message on success, and shows
     * the load-error string on failure.
     */
    override fun attach(loadingView: LoadingView) {
        subscription = loadShoppingListTextUseCase.execute()
            .ioMainSingle()
            .showLoadingOnSingle(loadingView)
            .subscribeBy(
                onError = { err ->
                    view.showError(StringIds.loadShoppingListError)
                    Timber.e(err, "load shopping list failed")
                },
                onSuccess = view::showMessage
            )

        disposables.add(subscription!!)
    }

    /**
     * An empty URL text is shown as an error instead of as a title.
     */
    private fun renderListText(text: String) {
        if(text.isEmpty()) {
            view.showError(StringIds.emptyOrderUrl)
        } else {
            view.showTitle(text)
        }
    }

    /**
     * Returns whether disposables accepted the subscription, which showList ignores.
     * InvalidArgumentsException failures show the unavailable message, and all other failures show
     * the generic error.
     */
    private fun loadWhiskOrderUrl(loadingView: LoadingView): Boolean {
        subscription = loadOrderIngredientsUrlWithServiceWhiskUseCase.execute()
            .ioMainSingle()
            .showLoadingOnSingle(loadingView)
            .subscribeBy(
                onError = { err ->
                    if(err is OrderIngredientsException) {
                        view.showError(StringIds.orderIngredientsUnavailable)
                    } else {
                        view.showError(StringIds.genericError)
                    }
                    Timber.e(err, "order ingredients failed")
                },
                onSuccess = ::renderListText
            )

        return disposables.add(subscription!!)
    }

    /**
     * Same flow as the Whisk loader, except that every failure shows the generic error.
     */
    private fun loadNorthforkOrderUrl(loadingView: LoadingView): Boolean {
        subscription = loadOrderIngredientsUrlWithServiceNorthforkUseCase.execute()
            .ioMainSingle()
            .showLoadingOnSingle(loadingView)
            .subscribeBy(
                onError = { err ->
                    view.showError(StringIds.genericError)
                    Timber.e(err, "order ingredients failed")
                },
                onSuccess = ::renderListText
            )

        return disposables.add(subscription!!)
    }

    override fun detach() {
        // Only the subscription assigned last by attach or an order-URL loader gets dispose() here.
        // Subscriptions from refresh, showDialog and navigate are not reached through this field.
        subscription?.dispose()
    }

    override fun navigate(activityContext: Context, currentTab: ShoppingListMode) {
        // Takes only the first emitted list and maps it to by-category or by-recipe items for the
        // current tab. It then turns those items into HTML and hands the source to showSubtitle;
        // activityContext is not used.
        val dispose = observeShoppingListUseCase
            .execute()
            .firstOrError()
            .map {
                //switch between shopping list types
                printMapper.buildShoppingListHtml(
                    when(currentTab) {
                        // Every mode except BY_CATEGORY uses the recipe mapper.
                        ShoppingListMode.BY_CATEGORY -> byCategoryMapper.map(it)
                        else -> byRecipeMapper.map(it)
                    }
                )
            }
            .ioMainSingle()
            .subscribeBy(
                onError = {err: Throwable -> Timber.e(err, "Error while loading shoppingList") },
                onSuccess = { htmlSource -> view.showSubtitle(htmlSource) }
            )
        disposables.add(dispose)
    }

    /**
     * Clears the list behind a loading indicator. The caller's onSuccess runs only after
     * completion, and a failure shows the generic error instead.
     */
    override fun showDialog(loadingView: LoadingView, onSuccess: () -> Unit) {
        val subscription = clearShoppingListUseCase
            .execute()
            .ioMainCompletable()
            .showLoadingOnCompletable(loadingView)
            .subscribeBy(
                onError = { err ->
                    view.showError(StringIds.genericError)
                    Timber.e(err, "clear shopping list failed")
                },
                onComplete = {
                    Timber.d("clear shopping list success")
                    onSuccess()
                }
            )
        disposables.add(subscription)
    }

    override fun showList(loadingView: LoadingView, service: OrderIngredientsService?) {
        // A null service, or any value other than WHISK and NORTHFORK, shows the generic error
        // without making a request.
        when (service) {
            OrderIngredientsService.WHISK -> loadWhiskOrderUrl(loadingView)
            OrderIngredientsService.NORTHFORK -> loadNorthforkOrderUrl(loadingView)
            else -> view.showError(StringIds.genericError)
        }
    }

    /**
     * A failed availability check becomes an unavailable model with a null provider, so the
     * onError handler below only logs and the menu is still built. Every ShoppingListMenuItem
     * becomes a MenuItem2, and ORDER_INGREDIENTS is removed when ordering is not available.
     */
    override fun refresh() {
        val subscription = checkOrderIngredientsServiceUseCase.execute()
            .ioMainSingle()
            .onErrorReturn { OrderIngredientsServiceModel(false, null) }
            .subscribeBy(
                onError = { err ->
                    Timber.e(err, "check order ingredients service error")
                },
                onSuccess = { service ->
                    val items = ArrayList(ShoppingListMenuItem.values().map(::MenuItem2))

                    if(!service.isAvailable) {
                        items.removeAll { it.option == ShoppingListMenuItem.ORDER_INGREDIENTS }
                    }

                    view.showItems(items, service.provider)
                    Timber.d("check order ingredients service success")
                }
            )

        disposables.add(subscription)
    }
}
