/*
 * Hosts the by-recipe shopping list and wires adapter callbacks to the presenter only between
 * onResume and onPause. A header tap opens a recipe detail screen. An image tap opens an action
 * sheet whose choice is routed to the presenter's remove, reduce or increase call.
 */
package shoppinglist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evromex.android.foundation.presentation.detailinfo.MideVioDetailInfo
import databinding.FragmentShoppingListBinding
import app.rx.requireContextOrThrow
import app.menu.MenuItem
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ShoppingListByRecipeFragment : BaseShoppingListFragment<ShoppingListByRecipeAdapter>(),
    ShoppingListBinder {

    /**
     * Resolved from Koin on first access, with this fragment and its context as parameters, so the
     * presenter must not be read before the fragment has a context.
     */
    private val presenterLazy: Lazy<ShoppingListByRecipePresenter> = inject<ShoppingListByRecipePresenter> {
        parametersOf(this, requireContextOrThrow())
    }

    lateinit var adapter: ShoppingListByRecipeAdapter

    override fun getListAdapter(): ShoppingListByRecipeAdapter = adapter

    override fun onPause() {
        super.onPause()
        // Clearing both callbacks while paused makes row taps no-ops until onResume installs them
        // again.
        adapter.setImageClickListener(null)
        adapter.setHeaderClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        adapter.setImageClickListener {
            // The sheet's count options depend on the tapped row: its quantity goes to the reduce
            // action and its availability adjusts the list.
            val actions = presenter.getMoreActions()
                .addReduceAction(it.quantity)
                .addIncreaseAction(false)
                .adjustForAvailability(it.isAvailable)

            showDefaultActionSheet(
                actionItemList = actions,
                onActionItemClick = { item, _ ->
                    handleAction(item, it)
                }
            )
        }
        adapter.setHeaderClickListener {
            if (it.isAvailable) {
                presenter.executeAction(
                    "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DETAIL",
                    MideVioDetailInfo(it.recipeId),
                )
            } else {
                presenter.executeActionWithId(
                    "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL",
                    it.recipeId,
                )
            }
        }
    }

    private fun handleAction(
        menuItem: MenuItem,
        item: ShoppingListRecipeItem
    ) {
        // Any option other than these three is ignored.
        when (menuItem.option) {
            IncreaseCountAction.INCREASE_COUNT -> presenter.increaseRecipeCount(item)
            ItemCountAction.REDUCE_COUNT -> presenter.reduceRecipeCount(item)
            RemoveAction.REMOVE -> presenter.removeRecipe(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        return FragmentShoppingListBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before the superclass runs, because reading the lateinit field before this
        // assignment would throw.
        adapter = ShoppingListByRecipeAdapter()
        super.onViewCreated(view, savedInstanceState)
    }

    override val presenter: ShoppingListByRecipePresenter
        get() = presenterLazy.value
}
