/*
 * Displays a user's created recipes in a list fragment whose content is driven by
 * CreatedRecipesPresenter, which calls back through the CreatedRecipesView methods. The presenter
 * either sends a collection to showRecipes or a non-null model to showEmptyState, and it sends
 * showCreationOptions to configure the add button. Data is loaded in onStart and again on swipe
 * refresh. Click and refresh listeners are attached in onResume and removed in onPause, so user
 * actions reach the presenter only while the fragment is resumed. The list's scroll position is
 * saved to the bundle and applied once, on the first showRecipes after the view is recreated.
 */
package galtarex

import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.collection.BaseCollectionFragment
import app.collections2.CreateMenuOption
import app.collections2.R
import app.menu.MenuItem2
import app.presenter.base.MvpActivity
import com.evromex.android.foundation.presentation.detailinfo.MideVioDetailInfo
import com.garrorio.uicomponents.android.setVisible
import databinding.FragmentCustomerRecipesBinding
import extensions.isLargeLandscapeDevice
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import app.tracking.TrackingEvent

internal class GaltaRexFragment : BaseCollectionFragment(), CreatedRecipesView {

    private lateinit var adapter: GaltaRexCollectionAdapter
    private lateinit var binding: FragmentCustomerRecipesBinding
    private var scrollState: Parcelable? = null
    /**
     * Kept so that onResume can re-attach the add-button listener that onPause removed.
     */
    private var creationOptions: GaltaRexCreationOptionsViewModel? = null

    /**
     * The presenter receives this fragment as its view and the host activity, so it can only be
     * resolved after the fragment is attached.
     */
    override val presenter: CreatedRecipesPresenter by inject { parametersOf(this, requireActivity()) }

    override fun setLoading(loading: Boolean) = setProgressVisible(loading)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCustomerRecipesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the list, because each new view gets a fresh adapter in
        // onViewCreated.
        binding.galtaRex.adapter = null
        scrollState = null
    }

    override fun showEmptyState(galtaRexEmptyViewModel: GaltaRexEmptyViewModel?) {
        // A non-null model means the empty view is shown and the list is hidden, so despite its
        // name this flag is true when there is nothing to list.
        val hasRecipes = (galtaRexEmptyViewModel != null)

        binding.emptyViewContainer.setVisible(hasRecipes)
        binding.galtaRex.setVisible(!hasRecipes)

        galtaRexEmptyViewModel?.let {
            val config = this.resources.configuration
            val orientation = config.orientation
            binding.emptyView.context?.let {
                if (it.isLargeLandscapeDevice && orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // in portrait, size the empty view from half the container minus the image/content difference
                    val half = binding.emptyViewContainer.measuredHeight / 2
                    val imageHeight = resources.getDimension(R.dimen.empty_view_image_height)
                    val contentHeight = resources.getDimension(R.dimen.empty_view_height)
                    // For example, with a container measured at 1000 px, half is 500; an image
                    // height of 300 and a content height of 200 give 500 - 100 = 400. The float
                    // difference is truncated by toInt before subtracting.
                    binding.emptyView.minimumHeight = half - (imageHeight - contentHeight).toInt()
                }
            }
            binding.emptyView.configure()
                .title(galtaRexEmptyViewModel.title)
                .message(galtaRexEmptyViewModel.message)
                .image(galtaRexEmptyViewModel.image)
                .build()
                .show()
        }
    }

    override fun showCreationOptions(galtaRexCreationOptionsViewModel: GaltaRexCreationOptionsViewModel) {
        creationOptions = galtaRexCreationOptionsViewModel
        binding.addButton.setVisible(galtaRexCreationOptionsViewModel.showCreationOptions)

        // When the options are hidden, the click listener from any earlier call is left in place
        // on the hidden button.
        if (!galtaRexCreationOptionsViewModel.showCreationOptions) return

        binding.addButton.setOnClickListener {
            showDefaultActionSheet(
                actionItemList = galtaRexCreationOptionsViewModel.actionItemList,
                onActionItemClick = { item, _ -> item.handleMenuOption() }
            )
        }
    }

    override fun showRecipes(galtaRexCollectionViewModel: GaltaRexCollectionViewModel) {
        showCollection(galtaRexCollectionViewModel.collectionViewModel!!)
        adapter.bindCollectionViewModel(galtaRexCollectionViewModel)
        // Applied after the adapter is bound, so the layout manager has items to position. The
        // state is cleared once applied, so later updates keep the current position.
        scrollState?.let { binding.galtaRex.layoutManager?.onRestoreInstanceState(it) }
        scrollState = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = GaltaRexCollectionAdapter()
        binding.galtaRex.adapter = adapter

        if (savedInstanceState != null) {
            // Held until showRecipes runs, because the adapter has no items yet at this point.
            this.scrollState = savedInstanceState.getParcelable(KEY_SCROLL_POS)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when the list has no layout manager, and getParcelable then restores
        // nothing.
        outState.putParcelable(KEY_SCROLL_POS, binding.galtaRex.layoutManager?.onSaveInstanceState())
    }

    override fun onStart() {
        super.onStart()
        // Passes false here, while the swipe-refresh listener below passes true.
        presenter.loadData(false)
    }

    override fun onResume() {
        super.onResume()
        adapter.setItemClickListener { item ->
            presenter.executeAction(
                "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DETAIL",
                MideVioDetailInfo(item.id)
            )
        }
        adapter.setMenuClickListener { item ->
            presenter.showActionSheet(
                activity as MvpActivity,
                item.id
            ) {
                // Passed as the action sheet's callback and records a cancel event.
                trackCancel()
            }
        }
        binding.swipeRefresh.setOnRefreshListener { presenter.loadData(true) }
        // Reapplies the last options received, since onPause cleared the add button's click
        // listener.
        creationOptions?.let { showCreationOptions(it) }
    }

    override fun onPause() {
        super.onPause()
        binding.addButton.setOnClickListener(null)
        binding.swipeRefresh.setOnRefreshListener(null)
        adapter.setItemClickListener(null)
        adapter.setMenuClickListener(null)
    }

    private fun MenuItem2.handleMenuOption() {
        // CREATE_LIST, CREATE_RECIPE and IMPORT_RECIPE each start a presenter flow, and any other
        // option is only logged as an error.
        when (option) {
            CreateMenuOption.CREATE_LIST -> presenter.startCollectionManager()
            CreateMenuOption.CREATE_RECIPE -> presenter.startCreateRecipe()
            CreateMenuOption.IMPORT_RECIPE -> presenter.startImportRecipe()
            else -> Timber.e("Invalid menu option $option")
        }
    }

    private fun trackCancel() =
        presenter.trackEvent("", "", "createdrecipes_interaction", TrackingEvent.VALUE_RECIPE_INTERACTION_CANCEL)

    private companion object {
        const val KEY_SCROLL_POS = "scrollState"
    }
}
