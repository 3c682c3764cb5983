/*
 * Drives a shopping list screen by starting a one-shot sync and a continuous observation of the
 * list when the view is created. Each list the observation emits is mapped through getMapper() and
 * bound to the view. Each user action maps its item through a mapper and runs the matching use
 * case through the imported io-to-main helpers. On success it logs; on failure it logs the error
 * and shows a generic error dialog. Every subscription is added to the inherited disposables, so
 * all of them share that container's lifetime.
 */
package shoppinglist

import app.shoppinglist.domain.ShoppingList
import app.logging.Logger
import app.presenter.base.BaseActionPresenter
import app.realm.Mapper
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainCompletable as ioToMain
import app.rx.ioMainFlowable as ioToMainFlowable
import io.reactivex.rxjava3.kotlin.subscribeBy

abstract class BaseShoppingListPresenter(
    private val mapper: Mapper<ShoppingList, ShoppingListViewModel>,
    val params: BaseShoppingListPresenterParams,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, params.view) {

    /**
     * Subclasses supply the mapper that turns each emitted ShoppingList into the view model bound
     * to the view.
     */
    abstract fun getMapper(): Mapper<ShoppingList, ShoppingListViewModel>

    /**
     * Sync is subscribed first, but observation starts right after without waiting for the sync to
     * complete.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        syncShoppingList()
        observeShoppingList()
    }

    /**
     * Sync errors are only logged, so a failed sync leaves whatever the observed stream emits on
     * screen and shows no dialog.
     */
    private fun syncShoppingList() {
        disposables.add(
            params.syncShoppingListUseCase.execute()
                .ioToMain()
                .subscribeBy(
                    onError = ShoppingListSyncErrorHandler,
                    onComplete = ShoppingListSyncSuccessHandler
                )
        )
    }

    /**
     * An error terminates this stream, so after ShoppingListLoadErrorHandler runs no further lists
     * reach the view until a new subscription is made.
     */
    private fun observeShoppingList() {
        disposables.add(
            params.observeShoppingListUseCase.execute()
                .ioToMainFlowable()
                .subscribeBy (
                    onError = ShoppingListLoadErrorHandler,
                    onNext = { shoppingList ->
                        params.view.bindView(
                            getMapper().map(shoppingList)
                        )
                    }
                )
        )
    }

    /**
     * The item is converted by ingredientMapper before the use case runs; completion logs the
     * item's name and failure shows R.string.error_generic.
     */
    fun setIngredientIsOwned(ingredientItem: ShoppingItem) {
        disposables.add(
            params.setIngredientIsOwnedUseCase.execute(
                params.ingredientMapper.map(ingredientItem)
            )
                .ioToMain()
                .subscribeBy(
                    onError = { error ->
                        Logger.error("error setting ingredient item as is owned", error)
                        params.view.showErrorDialog(R.string.error_generic)
                    },
                    onComplete = IngredientOwnedLogger(ingredientItem)
                )
        )
    }

    /**
     * Same flow as setIngredientIsOwned, but it goes through additionalItemMapper and the
     * additional-item use case.
     */
    fun setAdditionalItemIsOwned(additionalItem: ShoppingItem) {
        disposables.add(
            params.setAdditionalItemIsOwnedUseCase.execute(
                params.additionalItemMapper.map(additionalItem)
            )
                .ioToMain()
                .subscribeBy(
                    onError = { error ->
                        Logger.error("error setting additional item as is owned", error)
                        params.view.showErrorDialog(R.string.error_generic)
                    },
                    onComplete = AdditionalItemOwnedLogger(additionalItem)
                )
        )
    }

    /**
     * This method never rebinds the view itself; any visible change can only arrive through the
     * list that observeShoppingList emits.
     */
    fun deleteAdditionalItem(additionalItem: ShoppingItem) {
        disposables.add(
            params.deleteAdditionalItemUseCase.execute(
                params.additionalItemMapper.map(additionalItem)
            )
                .ioToMain()
                .subscribeBy(
                    onError = { error ->
                        Logger.error("error deleting additional item", error)
                        params.view.showErrorDialog(R.string.error_generic)
                    },
                    onComplete = AdditionalItemDeletedLogger(additionalItem)
                )
        )
    }

    /**
     * rename builds the value passed to the use case from the existing item and newName; success
     * is logged without naming the item.
     */
    fun editAdditionalItem(item: ShoppingItem, newName: String) {
        disposables.add(
            params.editAdditionalItemUseCase.execute(
                params.additionalItemMapper.rename(item, newName)
            )
                .ioToMain()
                .subscribeBy(
                    onError = { error ->
                        Logger.error("error while trying to add additional item", error)
                        params.view.showErrorDialog(R.string.error_generic)
                    },
                    onComplete = EditAdditionalItemLogger
                )
        )
    }
}
