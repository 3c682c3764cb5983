/*
 * Shows the user's recipe collections in a swipe-to-refresh list, with an error view, an empty
 * state, a progress indicator and a sort action sheet. All user actions go to the injected
 * presenter, which calls the view methods here back with data and visibility changes. Click and
 * refresh listeners are attached in onResume and removed in onPause, so the presenter gets no user
 * events while the fragment is not resumed. The list's scroll position is saved in
 * onSaveInstanceState, read back in onViewCreated and applied in showCollections once data
 * arrives.
 */
package app.myrecipes.list

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.collections2.CollectionErrorState
import app.collections2.CollectionListAdapter
import app.collections2.GaltaRexViewType
import app.collections2.ProgressViewId
import app.collections2.R
import app.rx.isTablet
import app.rx.requireContextOrThrow
import app.rx.setDefaultColors
import app.rx.setupToolbar
import app.presenter.base.MvpActivity
import app.presenter.base.MvpFragment
import com.garrorio.uicomponents.android.applyToolbarGravity
import com.garrorio.uicomponents.android.setVisible
import databinding.MyRecipesListBinding as MyRecipesBinding
import model.CollectionItem2 as CollectionItem
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.sortpreference.SortPreference
import app.sortpreference.SortPreferenceTarget as SortPreferenceOrigin
import com.evromex.android.myrecipes.presentation.sort.SortCollectionActionSheetLayout

class MyRecipesFragment : MvpFragment(),
    RecommendationViewModelMapper {

    private companion object {
        /**
         * Bundle key under which the list's layout manager state is saved and restored.
         */
        private const val KEY_INSTANCE_STATE_SCROLL = "scrollState"
    }

    private lateinit var adapter: CollectionListAdapter
    private lateinit var binding: MyRecipesBinding
    /**
     * Holds the restored layout manager state from onViewCreated until a non-empty list has been
     * shown or the view is destroyed.
     */
    private var savedScrollState: Parcelable? = null

    /**
     * Injected on first use with this fragment and its context, so it must not be read before the
     * fragment is attached.
     */
    override val presenter: MyRecipesViewModel by inject {
        parametersOf(this, requireContextOrThrow())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MyRecipesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CollectionListAdapter()

        (activity as MvpActivity).apply {
            setupToolbar(binding.toolbar, hasTitle = false)
            // On tablets the up arrow is hidden; on phones it is shown.
            supportActionBar?.setDisplayHomeAsUpEnabled(!requireContext().isTablet())
        }
        binding.myRecipeList.adapter = adapter
        binding.toolbarTitle.applyToolbarGravity(requireContextOrThrow().isTablet())
        binding.swipeRefreshLayout.setDefaultColors()
        if (savedInstanceState != null) {
            // From SDK 33 the typed getParcelable overload is used; older versions fall back to
            // the untyped, deprecated call.
            savedScrollState = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelable(KEY_INSTANCE_STATE_SCROLL, Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable(KEY_INSTANCE_STATE_SCROLL)
            }
        }
    }

    /**
     * Fills the error view with the offline image and texts and routes its button to the
     * presenter's retry. showCollections calls it after each list it receives.
     */
    private fun setupErrorButton(){
        binding.galtaRexError.builder()
            .image(CollectionErrorState.errorImage)
            .title(R.string.Collections_Offline_Message)
            .message(R.string.Collections_Offline_Description)
            .build()
        binding.galtaRexError.setOnButtonClickListener {
            presenter.onErrorRetryButtonClicked()
        }
    }

    override fun onResume() {
        super.onResume()

        // Pull-to-refresh asks the presenter for a refresh, passing true.
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh(true) }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed() }
        adapter.onSortClick = { presenter.onSortButtonClicked() }
        binding.galtaRexError.setOnButtonClickListener {
            presenter.onErrorRetryButtonClicked()
        }
        adapter.onItemClick = { recommendationViewModel ->
            presenter.onCollectionClick(recommendationViewModel, requireContext().isTablet())
        }
    }

    override fun onPause() {
        super.onPause()

        // Each listener set in onResume is cleared here, which stops callbacks into the presenter
        // while the fragment is paused.
        binding.swipeRefreshLayout.setOnRefreshListener(null)
        binding.toolbar.setNavigationOnClickListener(null)
        binding.galtaRexError.setOnButtonClickListener(null)
        adapter.onSortClick = null
        adapter.onItemClick = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaching the adapter lets the list drop its hold on it when the view goes away; the
        // pending scroll state is dropped too, since a new view reads it again from the bundle.
        binding.myRecipeList.adapter = null
        savedScrollState = null
    }

    override fun showCollections(collection: List<CollectionItem>) {
        adapter.submitCollections(collection)
        // The saved scroll position is applied after the data is submitted, so it is restored
        // against the loaded list. The field is cleared once a non-empty list got it, so it is
        // applied only once.
        savedScrollState?.let { binding.myRecipeList.layoutManager?.onRestoreInstanceState(it) }
        if (collection.isNotEmpty()) savedScrollState = null
        setupErrorButton()
    }

    override fun showSortOptions(sortPreference: SortPreference) {
        // The sheet starts from the given preference under the SAVED origin, with its info text
        // hidden. Saving passes the chosen preference and the sheet itself to the presenter.
        showActionSheet(GaltaRexViewType.sortActionSheet, { sheet: SortCollectionActionSheetLayout, actionSheet -> sheet.apply {
            setSortPreference(sortPreference, SortPreferenceOrigin.SAVED)
            setSortInfoHidden(true)
            onSaveSortCollectionPreference = { presenter.onSortPreferenceSaved(it, actionSheet) }
        } })
    }

    override fun showEmptyState(showEmptyView: Boolean) {
        // The empty view and the list are shown in turn: exactly one of them is visible.
        binding.emptyState.setVisible(showEmptyView)
        binding.myRecipeList.setVisible(!showEmptyView)
    }

    override fun setProgressVisible(visible: Boolean) {
        // The progress view is looked up by id each time; if there is no view or no match, nothing
        // happens.
        view?.findViewById<View>(ProgressViewId.progress)?.setVisible(visible)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // If the list has no layout manager, null is stored, and the later restore in
        // showCollections skips it.
        outState.putParcelable(KEY_INSTANCE_STATE_SCROLL, binding.myRecipeList.layoutManager?.onSaveInstanceState())
    }

    override fun setRefreshing(visible: Boolean) {
        // Only drives the swipe-to-refresh spinner; the progress view is handled by
        // setProgressVisible.
        binding.swipeRefreshLayout.isRefreshing = visible
    }
}
