/*
 * Builds and shows the action sheet for a customer recipe, limited to what the customer's
 * privileges allow. Privileges are loaded without forcing a refresh, mapped, and used to filter
 * every RecipeMenuOption. A tapped item is passed to handleMenuOption with the given handlers and
 * deletion callback.
 */
package app.galtarex

import app.galtarex.detail.filterByPrivileges
import app.di.modules.RecipeActionListener
import app.domain.LoadCustomerRecipePrivilegesUseCase
import app.menu.MenuItem
import app.presenter.base.MvpActivity
import app.recipeedit.MideVioActionHandler
import app.recipeedit.MideVioMenuFactory
import io.reactivex.rxjava3.core.Completable

class MideVioMenuProvider(
    private val loadMideVioPrivilegesUseCase: LoadCustomerRecipePrivilegesUseCase,
    private val mapper: RecipePrivilegesMapper
) : MideVioMenuFactory {

    override fun showRecipeMenu(
        activity: MvpActivity,
        onRecipeAction: RecipeActionListener,
        onMideVioAction: MideVioActionHandler,
        recipeId: String,
        trackCancel: () -> Unit,
        onRecipeDeleted: () -> Unit
    ): Completable =
        loadMideVioPrivilegesUseCase(forceRefresh = false)
            .map { privileges ->
                                val options = mutableListOf<MenuItem>()
                // The declaration order of RecipeMenuOption becomes the order of the sheet before
                // filtering.
                RecipeMenuOption.values().forEach { options.add(MenuItem(it)) }
                // The sheet is shown as a side effect inside map, so nothing appears until the
                // returned Completable is subscribed. ignoreElement then drops the mapped value,
                // leaving only completion or the privileges load error.
                activity.showDefaultActionSheet(
                    actionItemList = options.filterByPrivileges(mapper.map(privileges)),
                    onActionItemClick = { item, _ ->
                        item.handleMenuOption(
                            recipeId,
                            context = activity,
                            onMideVioAction = onMideVioAction,
                            onRecipeAction = onRecipeAction,
                            onRecipeDeleted = onRecipeDeleted
                        )
                    },
                    onClose = { trackCancel() }
                )
            }
            .ignoreElement()
}
