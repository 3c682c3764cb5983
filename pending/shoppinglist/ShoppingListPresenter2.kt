/*
 * Drives the shopping-list screen: each public method runs one use case as an RxJava Single or
 * Completable, passes it through the app's io/main and loading-view wrappers, and turns the
 * outcome into calls on ShoppingListView. attach loads the list text, and refresh builds the menu
 * from the ordering-service check. showList fetches an order URL from the chosen provider,
 * navigate renders the current list as HTML, and showDialog clears the list. Every subscription is
 * added to the hosting activity presenter's disposables. The subscription field also keeps the one
 * created most recently by attach or an order-URL loader.
 */
package shoppinglist

import android.content.Context
import app.menu.MenuItem2
import app.presenter.base.MvpActivity
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import app.rx.showLoadingOnCompletable
import app.rx.showLoadingOnSingle
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import nb.CheckOrderIngredientsServiceUseCase
import nb.ClearShoppingListUseCase
import nb.LoadOrderIngredientsUrlWithServiceNorthforkUseCase
import nb.LoadOrderIngredientsUrlWithServiceWhiskUseCase
import nb.LoadShoppingListTextUseCase
import nb.ObserveShoppingListUseCase
import nb.OrderIngredientsException
import nb.OrderIngredientsService
import nb.OrderIngredientsServiceModel
import timber.log.Timber

class ShoppingListPresenter (
    private val observeShoppingListUseCase: ObserveShoppingListUseCase,
    private val checkOrderIngredientsServiceUseCase: CheckOrderIngredientsServiceUseCase,
    private val loadShoppingListTextUseCase: LoadShoppingListTextUseCase,
    private val loadOrderIngredientsUrlWithServiceWhiskUseCase: LoadOrderIngredientsUrlWithServiceWhiskUseCase,
    private val loadOrderIngredientsUrlWithServiceNorthforkUseCase: LoadOrderIngredientsUrlWithServiceNorthforkUseCase,
    private val clearShoppingListUseCase: ClearShoppingListUseCase,
    private val byCategoryMapper: ShoppingListMapper,
    private val byRecipeMapper: RecipeHeaderItemMapper,
    private val printMapper: ShoppingListHtmlBuilder,
    private val view: ShoppingListView,
    private val activity: MvpActivity
): ShoppingListRouter {

    /**
     * Overwritten by attach, loadWhiskOrderUrl and loadNorthforkOrderUrl, and read only by detach.
     */
    private var subscription: Disposable? = null

    override fun attach(loadingView: LoadingView) {
        // On success the loaded text goes straight to view.showMessage; on failure the view shows
        // loadShoppingListError and the error is logged.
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

        activity.presenter.disposables().add(subscription)
    }

    private fun renderListText(text: String) {
        // An empty result such as "" shows emptyOrderUrl instead of setting a blank title; any
        // non-empty text goes to showTitle unchanged.
        if(text.isEmpty()) {
            view.showError(StringIds.emptyOrderUrl)
        } else {
            view.showTitle(text)
        }
    }

    private fun loadWhiskOrderUrl(loadingView: LoadingView): Boolean {
        subscription = loadOrderIngredientsUrlWithServiceWhiskUseCase.execute()
            .ioMainSingle()
            .showLoadingOnSingle(loadingView)
            .subscribeBy(
                onError = { err ->
                    if(err is OrderIngredientsException) {
                        // Only an OrderIngredientsException gets the orderIngredientsUnavailable
                        // message; any other Throwable falls back to genericError.
                        view.showError(StringIds.orderIngredientsUnavailable)
                    } else {
                        view.showError(StringIds.genericError)
                    }
                    Timber.e(err, "order ingredients failed")
                },
                onSuccess = ::renderListText
            )

        // Returns the result of adding the subscription to the presenter's disposables; showList
        // ignores this value.
        return activity.presenter.disposables().add(subscription)
    }

    private fun loadNorthforkOrderUrl(loadingView: LoadingView): Boolean {
        // Unlike the Whisk path, every error here maps to genericError. Success uses the same
        // renderListText handling.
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

        return activity.presenter.disposables().add(subscription)
    }

    override fun detach() {
        // Only the subscription assigned last by attach or an order-URL loader gets dispose() here.
        // Subscriptions from refresh, showDialog and navigate are not reached through this field.
        subscription?.dispose()
    }

    override fun navigate(activityContext: Context, currentTab: ShoppingListMode) {
        // firstOrError takes a single snapshot of the observed list. If the stream completes
        // without emitting, the resulting error is only logged and the view is not updated.
        val dispose = observeShoppingListUseCase
            .execute()
            .firstOrError()
            .map {
                //switch between shopping list types
                printMapper.buildHtml(
                    when(currentTab) {
                        // BY_CATEGORY uses byCategoryMapper and every other mode falls to
                        // byRecipeMapper; either result is passed through buildHtml before
                        // reaching showSubtitle.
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
        activity.presenter.disposables().add(dispose)
    }

    override fun showDialog(loadingView: LoadingView, onSuccess: () -> Unit) {
        // The caller's onSuccess runs only after the clear completes; on error it is never
        // invoked.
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
        activity.presenter.disposables().add(subscription)
    }

    override fun showList(loadingView: LoadingView, service: OrderIngredientsService?) {
        // A null service, or any value other than WHISK and NORTHFORK, shows genericError without
        // starting a request.
        when (service) {
            OrderIngredientsService.WHISK -> loadWhiskOrderUrl(loadingView)
            OrderIngredientsService.NORTHFORK -> loadNorthforkOrderUrl(loadingView)
            else -> view.showError(StringIds.genericError)
        }
    }

    override fun refresh() {
        val subscription = checkOrderIngredientsServiceUseCase.execute()
            .ioMainSingle()
            .onErrorReturn { OrderIngredientsServiceModel(false, null) }
            .subscribeBy(
                onError = { err ->
                    Timber.e(err, "check order ingredients service error")
                },
                onSuccess = { service ->
                    val presenter = activity.presenter
                    val items = ShoppingListMenuItem.values().map(::MenuItem2).toMutableList()

                    if(!service.isAvailable) {
                        // For example, when isAvailable is false the menu keeps every
                        // ShoppingListMenuItem except ORDER_INGREDIENTS. When it is true, all
                        // values appear in declaration order.
                        items.removeAll { it.item == ShoppingListMenuItem.ORDER_INGREDIENTS }
                    }

                    view.showItems(items, service.provider)
                    Timber.d("check order ingredients service success")
                }
            )

        activity.presenter.disposables().add(subscription)
    }
}
