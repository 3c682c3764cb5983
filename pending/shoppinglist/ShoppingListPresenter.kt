package shoppinglist

import Gf.I_2
import Gf.J_2
import Gf.R0_2
import Gf.T_2
import Gf.X_2
import Gf.g_2
import O.g1_2
import O.l0_2
import O.q1_2
import Yg.a_2
import fsb.ExtendedButtonState
import domain.AddAdditionalItemUseCase
import domain.ObserveShoppingListUseCase
import featuretoggle.DesignChangesEnabledUseCase
import kotlin.time.Duration.Companion.milliseconds
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.RxExtensions
import yf.d
import yf.j

class ShoppingListPresenter(
    val view: ShoppingListView,
    private val observeShoppingListUseCase: ObserveShoppingListUseCase,
    private val designChangesEnabledUseCase: DesignChangesEnabledUseCase,
    private val addAdditionalItemUseCase: AddAdditionalItemUseCase,
    private val actionSheetDelegate: ShoppingListRouter,
    mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view), ShoppingListRouter by actionSheetDelegate {

    companion object

    private lateinit var coroutineScope: I_2

    /**
     * This backs the grocery name input, which starts empty.
     */
    private val groceryItemNameState: l0_2<String> = g1_2.j("")
    val groceryItemNameFlow: q1_2<String> = groceryItemNameState

    private val addItemStatusState: l0_2<ExtendedButtonState> =
        g1_2.j(ExtendedButtonState.Disabled)
    val addItemStatusFlow: q1_2<ExtendedButtonState> = addItemStatusState

    override fun onViewCreated() {
        super.onViewCreated()
        // The scope is created here, so clearDisposables must not run before onViewCreated, or the
        // lateinit access throws.
        coroutineScope = J_2.a(X_2.c().a1() + R0_2.b())

        disposables.e(
            RxExtensions.ioMainFlowable(observeShoppingListUseCase())
                .j(onNext = {
                    view.setCount(it.itemsToDisplay.size)
                }, onError = {
                    a_2.a.d(it, "Error while loading shoppingList")
                })
        )

        observeDesignChanges()
    }

    private fun observeDesignChanges() {
        disposables.e(
            RxExtensions.ioMainFlowable(designChangesEnabledUseCase())
                .e0 { false }
                .j(onError = {
                    a_2.a.d(it, "Error while loading designChanges featureToggle")
                }, onNext = {
                    view.setLoading(it)
                })
        )
    }

    override fun clearDisposables() {
        super.clearDisposables()
        // This needs coroutineScope, which onViewCreated initialises.
        J_2.d(coroutineScope)
    }

    fun isAddItemAvailable() = addItemStatusState.value != ExtendedButtonState.Loading ||
        addItemStatusFlow.value != ExtendedButtonState.Success

    fun addAdditionalItem(itemName: String) {
        disposables.e(
            RxExtensions.ioMainCompletable(addAdditionalItemUseCase(itemName))
                .z { setLoadingState() }
                .s { }
                .v { }
                .d(
                    onComplete = {
                        g_2.d(coroutineScope) {
                            // Success appears 500 ms after completion, and the name is cleared 700
                            // ms after that. Success therefore stays visible for about 0.7 s
                            // before the reset.
                            T_2.b(500.milliseconds)
                            setSuccessState()
                            T_2.b(700.milliseconds)
                            clearGroceryItemName()
                        }
                        a_2.a.b("Add additional item was completed!")
                    },
                    onError = { error ->
                        a_2.a.b("Error while trying to add additional item", error)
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
