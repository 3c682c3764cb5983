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
import domain.AddAdditionalItemUseCase
import domain.ObserveShoppingListUseCase
import app.featuretoggle.DesignChangesEnabledUseCase
import kotlin.time.Duration.Companion.milliseconds
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.RxExtensions
import timber.log.Timber

class ShoppingListPresenter(
    val view: ShoppingListView,
    private val observeShoppingListUseCase: ObserveShoppingListUseCase,
    private val designChangesEnabledUseCase: DesignChangesEnabledUseCase,
    private val addAdditionalItemUseCase: AddAdditionalItemUseCase,
    private val actionSheetDelegate: ShoppingListRouter,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view), ShoppingListRouter by actionSheetDelegate {

    companion object

    private lateinit var coroutineScope: CoroutineScope

    /**
     * This backs the grocery name input, which starts empty.
     */
    private val groceryItemNameState: MutableState<String> = mutableStateOf("")
    val groceryItemNameFlow: State<String> = groceryItemNameState

    private val addItemStatusState: MutableState<ExtendedButtonState> =
        mutableStateOf(ExtendedButtonState.Disabled)
    val addItemStatusFlow: State<ExtendedButtonState> = addItemStatusState

    override fun onViewCreated() {
        super.onViewCreated()
        // The scope is created here, so clearDisposables must not run before onViewCreated, or the
        // lateinit access throws.
        coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

        disposables.add(
            RxExtensions.ioMainFlowable(observeShoppingListUseCase())
                .subscribeBy(onNext = {
                    view.setCount(it.itemsToDisplay.size)
                }, onError = {
                    Timber.e(it, "Error while loading shoppingList")
                })
        )

        observeDesignChanges()
    }

    private fun observeDesignChanges() {
        disposables.add(
            RxExtensions.ioMainFlowable(designChangesEnabledUseCase())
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
        // This needs coroutineScope, which onViewCreated initialises.
        coroutineScope.cancel()
    }

    fun isAddItemAvailable() = addItemStatusState.value != ExtendedButtonState.Loading ||
        addItemStatusFlow.value != ExtendedButtonState.Success

    fun addAdditionalItem(itemName: String) {
        disposables.add(
            RxExtensions.ioMainCompletable(addAdditionalItemUseCase(itemName))
                .doOnSubscribe { setLoadingState() }
                .doAfterTerminate { }
                .doOnDispose { }
                .subscribeBy(
                    onComplete = {
                        coroutineScope.launch {
                            // Success appears 500 ms after completion, and the name is cleared 700
                            // ms after that. Success therefore stays visible for about 0.7 s
                            // before the reset.
                            delay(500.milliseconds)
                            setSuccessState()
                            delay(700.milliseconds)
                            clearGroceryItemName()
                        }
                        Timber.e("Add additional item was completed!")
                    },
                    onError = { error ->
                        Timber.e("Error while trying to add additional item", error)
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
        // Names longer than 100 characters are ignored, so the previous name and button state are
        // kept.
        if (isGroceryItemNameValid(groceryItemName) && isAddItemAvailable()) {
            groceryItemNameState.value = groceryItemName
            // A blank name disables the button. For example, "  " gives fromEnabled(false).
            addItemStatusState.value = ExtendedButtonState.fromEnabled(groceryItemName.isNotBlank())
        }
    }

    private fun isGroceryItemNameValid(input: String) = input.length <= 100

    fun clearGroceryItemName() {
        // Clearing goes through the same update path, so the empty name also resets the button
        // state.
        updateGroceryItemName("")
    }

    override fun refresh() {
        // Refresh is forwarded to the router explicitly, rather than through the class delegation.
        actionSheetDelegate.refresh()
    }
}
