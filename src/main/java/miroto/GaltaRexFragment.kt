/*
 * Shows a recipe collection in a recycler list with pull-to-refresh. Item taps go to detail
 * screens, and menu taps open an action sheet whose choices call presenter methods. Listeners are
 * attached in onResume and removed in onPause, so taps and refreshes reach the presenter only
 * while the fragment is resumed. The list's scroll position is saved to the bundle, read back in
 * onViewCreated and applied once, when the next collection arrives.
 */
package miroto

import org.koin.core.parameter.parametersOf
import timber.log.Timber
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import databinding.CustomerRecipesBinding
import app.collections2.model.Collection2 as RecipeCollection
import app.collection.BaseCollectionFragment
import app.collection.CollectionAdapter
import app.collection.CollectionView
import com.evromex.android.foundation.presentation.detailinfo.MideVioDetailInfo
import com.garrorio.uicomponents.android.LoadingView
import com.garrorio.uicomponents.android.setVisible
import app.menu.MenuAction
import app.menu.MenuItem2 as MenuItem
import app.di.modules.DetailId
import app.tracking.TrackingEvent
import org.koin.android.ext.android.inject

class GaltaRexFragment : BaseCollectionFragment(), CollectionView {

    /**
     * Created in onViewCreated; onPause and onResume use it, so they rely on that having run
     * first.
     */
    private lateinit var adapter: CollectionAdapter
    private lateinit var binding: CustomerRecipesBinding
    /**
     * Resolved on first access. parametersOf passes this fragment and requireActivity(), so it
     * must not be read before the fragment is attached.
     */
    override val presenter: MelleLiaPresenter by inject { parametersOf(this, requireActivity()) }

    /**
     * Read from the bundle in onViewCreated, applied once on the next showCollection, and dropped
     * with the view.
     */
    private var savedScrollState: Parcelable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomerRecipesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter stops the recycler from keeping it once the view is gone.
        binding.recyclerView.adapter = null
        savedScrollState = null
    }

    override fun onPause() {
        super.onPause()
        binding.swipeRefreshLayout.setOnRefreshListener(null)
        adapter.setItemClickListener(null)
        adapter.setMenuClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        // Items flagged isMideVio open the customer recipe detail with a MideVioDetailInfo; all
        // others open the general recipe detail with a DetailId. Both use the item's id.
        adapter.setItemClickListener {
            when {
                it.isMideVio -> presenter.navigateTo("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DETAIL", MideVioDetailInfo(it.id))
                else -> presenter.navigateTo("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", DetailId(it.id))
            }
        }

        adapter.setMenuClickListener { item ->
            // Makes sure the presenter is created before the menu is shown
            presenter
            // The sheet lists one MenuItem per MenuAction value, in enum order, and stays open on
            // a tap. eventName is passed as null, so handleMenuAction tracks nothing for taps from
            // here.
            this.showDefaultActionSheet(actionItemList = MenuAction.values().map { MenuItem(it) }, onActionItemClick = { menuItem, recipeActionListener ->
                handleMenuAction(menuItem = menuItem, recipeId = item.id, recipeTitle = item.title, actionItemLoadingView = recipeActionListener, eventName = null)
            }, dismissOnAction = false)
        }

        // The empty view is hidden each time the fragment resumes, and a pull gesture forces a
        // reload through reload(true).
        binding.emptyView.setVisible(false)
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.reload(true) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If the layout manager is null, null is stored and nothing is restored later.
        outState.putParcelable(KEY_SCROLL_STATE, binding.recyclerView.layoutManager?.onSaveInstanceState())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = CollectionAdapter()
        binding.recyclerView.adapter = adapter
        savedInstanceState?.let {
            // Taken only when the view is recreated from saved state. Restoring waits for
            // showCollection, after the adapter has been given items.
            savedScrollState = BundleCompat.getParcelable(it, KEY_SCROLL_STATE, Parcelable::class.java)
        }
    }

    override fun showCollection(collection: RecipeCollection) {
        super.showCollection(collection)
        adapter.setCollection(collection)
        // Applied only on the first collection update after restoration.
        savedScrollState?.let {
            binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
            savedScrollState = null
        }
    }

    private fun handleMenuAction(menuItem: MenuItem, recipeId: String, eventName: String?, recipeTitle: String, actionItemLoadingView: LoadingView?) {
        // Forwards each loading change to the sheet item's loading view, if there is one. When
        // loading turns false it dismisses the sheet, so the sheet closes after the action
        // finishes.
        val loadingListener = LoadingView {
            actionItemLoadingView?.setLoading(it)
            if (!it) {
                dismissActionSheet()
            }
        }

        // Tracking runs only when eventName is non-null, and before the action.
        // ADD_TO_CREATED_RECIPES dismisses the sheet at once and gets no loading listener. Any
        // other option is only logged.
        when (menuItem.option) {
            MenuAction.COOK_TODAY -> presenter.cookToday(recipeId, loadingListener)
            MenuAction.ADD_TO_COLLECTION -> {
                eventName?.let {
                    presenter.trackRecipeInteraction(recipeId, recipeTitle, it, TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_COLLECTION)
                }
                presenter.addToCollection(recipeId, loadingListener)
            }
            MenuAction.ADD_TO_MY_WEEK -> {
                eventName?.let {
                    presenter.trackRecipeInteraction(recipeId, recipeTitle, it, TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_MY_WEEK)
                }
                presenter.addToMyWeek(recipeId, recipeTitle, loadingListener)
            }
            MenuAction.ADD_TO_SHOPPING_LIST -> {
                eventName?.let { presenter.trackRecipeInteraction(recipeId, recipeTitle, it, TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_SHOPPING_LIST) }
                presenter.addToShoppingList(recipeId, loadingListener)
            }
            MenuAction.ADD_TO_CREATED_RECIPES_ACTION -> {
                eventName?.let {
                    presenter.trackRecipeInteraction(
                        recipeId,
                        recipeTitle,
                        it,
                        TrackingEvent.EVENT_RECIPE_INTERACTION_ADD_TO_CREATED_RECIPES
                    )
                }
                dismissActionSheet()
                presenter.addToCreatedRecipes(recipeId = recipeId)
            }
            else -> Timber.e("Invalid menu option ${menuItem.option}")
        }
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and onViewCreated for the layout manager's
         * state.
         */
        private const val KEY_SCROLL_STATE = "scrollState"
    }
}
