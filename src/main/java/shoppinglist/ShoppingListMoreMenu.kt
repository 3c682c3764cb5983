/*
 * Shows the shopping list's overflow action sheet and sends each picked option to the callbacks
 * the caller passes in. Taps do not close the sheet, so each option decides whether to close it.
 * The fragment's presenter records screens: the menu screen when the sheet opens, and the shopping
 * list screen again on dismissal, depending on the last option picked. Separate helpers close the
 * sheet before showing a link confirmation or sharing the list text.
 */
package shoppinglist

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.menu.MenuItem2
import app.menu.MenuOption
import app.presenter.base.MvpFragment
import app.rx.requireContextOrThrow
import app.rx.shareText
import com.garrorio.uicomponents.android.LoadingView
import com.garrorio.uicomponents.android.GarrorioButton
import app.logging.Logger
import app.shoppinglist.domain.OrderIngredientsService
import popup2.ConfirmButtonConfiguration
import popup2.DismissButtonConfiguration
import popup2.PopUpConfiguration
import popup.dialog.PopUpDialogFragment

class ShoppingListMoreMenu(private val fragment: MvpFragment) {

    /**
     * The presenter is used here only to track screens and to run the browser action.
     */
    private val analytics = fragment.presenter

    private var enabled: Boolean = false
    private var onDismiss: (() -> Unit)? = null

    fun getOnDismiss(): (() -> Unit)? = onDismiss

    private fun dismiss() {
        fragment.dismissActionSheet(withAnimation = false)
    }

    /**
     * Notifies the listener first, for options that close the sheet themselves.
     */
    private fun dismissAndNotify() {
        getOnDismiss()?.invoke()
        dismiss()
    }

    // The shopping list screen is tracked again only when no option was picked
    // or the picked option keeps the user on the shopping list.
    private fun shouldTrackShoppingList(option: MenuOption?): Boolean =
        option == null ||
            option == ShoppingListMenuItem.ORDER_INGREDIENTS ||
            option == ShoppingListMenuItem.CLEAR_ALL

    /**
     * SHARE and ORDER_INGREDIENTS leave the sheet open and hand its progress view to their
     * callback. PRINT and CLEAR_ALL close the sheet first.
     */
    private fun handleMenuItem(
        menuItem: MenuItem2,
        progressView: LoadingView,
        contentView: OrderIngredientsService?,
        onLoadShoppingListText: (LoadingView) -> Unit,
        onOrderIngredients: (LoadingView, OrderIngredientsService?) -> Unit,
        onPrint: (() -> Unit)?,
        onClearAll: (LoadingView, () -> Unit) -> Unit,
    ) = when (menuItem.option) {

        ShoppingListMenuItem.PRINT -> {
            dismissAndNotify()
            onPrint?.invoke()
        }

        ShoppingListMenuItem.SHARE -> onLoadShoppingListText(progressView)

        ShoppingListMenuItem.ORDER_INGREDIENTS -> onOrderIngredients(progressView, contentView)

        ShoppingListMenuItem.CLEAR_ALL -> {
            dismissAndNotify()

            fragment.showActionSheet<View>(
                layoutRes = MenuIds.clearAllSheet,
                initBlock = { contentView, _ ->
                    contentView.findViewById<GarrorioButton>(ViewIds.clearAllButton)?.apply {
                        setOnClickListener {
                            // The confirm button passes itself to onClearAll as the loading view,
                            // along with a callback that closes the confirmation sheet.
                            onClearAll(this) {
                                dismiss()
                            }
                        }
                    }
                },
            )
        }

        else -> {
            // Options outside the four handled ones are only logged, and the sheet stays open.
            Logger.error("Invalid menu option ${menuItem.option}")
        }
    }

    fun setOnDismiss(listener: (() -> Unit)?) {
        onDismiss = listener
    }

    fun setEnabled(isEnabled: Boolean) {
        this.enabled = isEnabled
    }

    fun showMoreMenu(
        actionItemList: ArrayList<MenuItem2>,
        contentView: OrderIngredientsService?,
        onLoadShoppingListText: (LoadingView) -> Unit,
        onOrderIngredientses: (LoadingView, OrderIngredientsService?) -> Unit,
        onPrint: (() -> Unit)?,
        onClearAll: (LoadingView, () -> Unit) -> Unit,
        screenTrackingConstantShoppingList: String,
        screenTrackingConstantMoreMenu: String,
    ) {
        // Holds the last option tapped, or null if none. If SHARE is tapped and the sheet is then
        // closed, the shopping list screen is not tracked again; closing without a tap tracks it.
        var lastItem: MenuOption? = null
        fragment.showDefaultActionSheet(
            actionItemList = actionItemList,
            dismissOnAction = false,
            onActionItemClick = { menuItem, progressView ->
                lastItem = menuItem.option

                handleMenuItem(
                    menuItem = menuItem,
                    progressView = progressView,
                    contentView = contentView,
                    onLoadShoppingListText = onLoadShoppingListText,
                    onOrderIngredients = onOrderIngredientses,
                    onPrint = onPrint,
                    onClearAll = onClearAll,
                )
            },
            onDismissBlock = {
                getOnDismiss()?.invoke()
                if (shouldTrackShoppingList(lastItem)) {
                    analytics.trackScreen(format = screenTrackingConstantShoppingList)
                }
            },
        )

        // The menu screen is tracked right after the sheet is requested, before any tap or
        // dismissal.
        analytics.trackScreen(format = screenTrackingConstantMoreMenu)
    }

    fun openUrl(url: String) {
        dismiss()

        // The browser action runs only on confirm; the dismiss button adds no extra handling.
        PopUpDialogFragment.show2(
            activity = fragment.requireContextOrThrow() as AppCompatActivity,
            popUpConfiguration = PopUpConfiguration(
                text = fragment.requireContext().getString(StringIds.openUrlMessage, url),
                confirmButtonConfiguration = ConfirmButtonConfiguration(StringIds.openUrlConfirm) {
                    analytics.executeActionWithId(
                        actionId = "com.garrorio.evromex.ACTION_START_WEB_BROWSER",
                        detailInfoId = url,
                    )
                },
                dismissButtonConfiguration = DismissButtonConfiguration(StringIds.openUrlDismiss)
            )
        )
    }

    fun shareShoppingList(list: String) {
        dismiss()

        // Opens the system share flow with the list as plain text and a localized subject.
        fragment.requireActivity().shareText(
            subject = fragment.requireContext().getString(StringIds.shareSubject),
            content = list,
            contentType = "text/plain",
        )
    }
}
