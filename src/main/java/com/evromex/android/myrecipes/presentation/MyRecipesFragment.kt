/*
 * Shows the user's recipe collections as tabs in a ViewPager, with a bottom action panel and, on
 * tablets, a child detail fragment. The presenter, resolved through Koin, drives the view through
 * the MyRecipesView callbacks, and the fragment reports clicks and sort choices back to it. The
 * presenter's viewModel is shared state: onViewCreated sets its selection, onSaveInstanceState
 * saves it, and onResume and onPause attach and detach its tracker, navigator and click handler.
 * TabPageChangeListener slides the bottom panel down or up as the pages scroll, and resizes the
 * panel container so the content fills the space the panel frees.
 */
package com.evromex.android.myrecipes.presentation

import android.app.ActivityOptions
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import app.collection.CollectionFragment
import miroto.GaltaRexFragment as MelleLiaFragment
import galtarex.GaltaRexFragment
import app.myrecipes.list.MyRecipesFragment as CollectionListFragment
import com.garrorio.uicomponents.android.LoadingView
import com.garrorio.uicomponents.android.ViewUtils
import databinding.MyRecipesBinding
import databinding.MyRecipesContainerBinding
import app.rx.applyWindowInsetsListener
import app.rx.isTablet
import app.rx.requireContextOrThrow
import app.rx.toActionPresenter
import app.menu.MenuItem2
import app.presenter.base.MvpFragment
import app.collections2.CreateMenuOption
import app.collections2.GaltaRexViewType
import app.collections2.MyRecipesPresenter
import app.collections2.ProgressViewId
import app.di.modules.getActionData
import app.di.modules.putActionDataToBundle
import app.di.modules.removeActionDataFromBundle
import app.di.modules.toDetailId
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import selection.CollectionSelection
import app.recipes.RecipeCollection.CollectionType
import app.sortpreference.SortPreference
import app.sortpreference.SortPreferenceTarget as SortPreferenceViewTarget
import app.collections2.MyRecipesView
import com.evromex.android.myrecipes.presentation.sort.SortCollectionActionSheetLayout
import timber.log.Timber

/**
 * A [Fragment] that models custom recipes of the current user.
 */
class MyRecipesFragment : MvpFragment(), MyRecipesView {

    /**
     * Koin resolves this lazily on first access, passing the fragment and its context, so the
     * first access must happen while the fragment is attached.
     */
    override val presenter: MyRecipesPresenter by inject {
        parametersOf(this, requireContextOrThrow())
    }

    /**
     * Built on first access, in onViewCreated or setSinglePageMode. When the adapter calls the
     * refresh lambda, it hands over a LoadingView, which is kept so hideLoadingIndicator can stop
     * that indicator after the forced update.
     */
    private val pagerAdapter by lazy {
        MyRecipeTabPagerAdapter(requireContextOrThrow(), presenter.viewModel) {
            Timber.d("trigger my recipes force updated")
            loadingListener = it
            presenter.forceUpdateMyRecipes()
        }
    }

    private lateinit var binding: MyRecipesBinding
    private lateinit var containerBinding: MyRecipesContainerBinding
    /**
     * Holds the LoadingView of the latest forced refresh and is null until the first one.
     */
    private var loadingListener: LoadingView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MyRecipesBinding.inflate(inflater, container, false)
        containerBinding = MyRecipesContainerBinding.bind(binding.root)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // commitAllowingStateLoss is needed because onDestroy runs after state may have been
        // saved, and a plain commit would throw IllegalStateException then.
        if (childFragmentManager.findFragmentByTag(TAG_COLLECTION) != null) {
            val fragmentManager = childFragmentManager
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag(TAG_COLLECTION)!!).commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The same pageChangeListener instance is added again in the next onViewCreated, so it is
        // removed here from the pager of the view being destroyed.
        containerBinding.viewPager.removeOnPageChangeListener(pageChangeListener)
    }

    override fun showDetail(detailType: String?) {
        // A null or unrecognised detailType falls through to CollectionFragment, and its arguments
        // then get toDetailId of null.
        val detailFragment =
            when (detailType) {
                "COOKING_HISTORY" -> MelleLiaFragment()
                "CUSTOMER_RECIPES" -> GaltaRexFragment()
                "COLLECTION_LIST" -> CollectionListFragment()
                else -> CollectionFragment()
            }
        detailFragment.arguments =
            Bundle().putActionDataToBundle(
                detailType?.toDetailId()
            )
        // TAG_COLLECTION is the tag that openSelectedCollection and onDestroy look up.
        childFragmentManager.beginTransaction()
            .replace(
                ProgressViewId.detailContainer,
                detailFragment,
                TAG_COLLECTION
            )
            .commit()
    }

    /**
     * Counterpart of onResume, which reassigns analyticsTracker and navigator.
     */
    override fun onPause() {
        super.onPause()
        // Taps made while paused cannot reach the presenter. In this class only
        // updateActionButtons installs these listeners again.
        containerBinding.addButton.setOnClickListener(null)
        containerBinding.actionsButton.setOnClickListener(null)
        binding.fab?.setOnClickListener(null)

        presenter.viewModel.analyticsTracker = null
        presenter.viewModel.presentationNavigator = null
    }

    override fun setLoading(isLoading: Boolean) {
        // view is null once the view is destroyed, and then the call does nothing.
        view?.findViewById<View>(ProgressViewId.loadingIndicator)?.let {
            ViewUtils.setVisible(it, isLoading)
        }
    }

    override fun setSinglePageMode(isEnabled: Boolean) {
        ViewUtils.setVisible(containerBinding.tabLayout, !isEnabled)
        // In single-page mode the tabs are hidden, the pager is pinned to the first page and
        // overscroll glow is turned off. Leaving the mode makes the adapter rebuild its tabs.
        if (isEnabled) {
            containerBinding.viewPager.currentItem = 0
            containerBinding.viewPager.overScrollMode = View.OVER_SCROLL_NEVER
        } else {
            pagerAdapter.updateTabs()
        }
    }

    override fun updateActionButtons(
        isSinglePageModeEnabled: Boolean,
        hasFullSubscription: Boolean,
        actions: List<MenuItem2>
    ) {
        // Three layouts: a tablet in single-page mode shows only the fab; a tablet with tabs shows
        // only the bottom panel; a phone shows the panel with tabs or the actions button without
        // them. The phone branch leaves the fab as it is.
        if (requireContext().isTablet() && isSinglePageModeEnabled) {
            ViewUtils.setVisible(containerBinding.bottomPanel, false)
            ViewUtils.setVisible(containerBinding.actionsButton, false)
            binding.fab?.let { ViewUtils.setVisible(it, true) }
        } else if (requireContext().isTablet() && !isSinglePageModeEnabled) {
            ViewUtils.setVisible(containerBinding.bottomPanel, true)
            ViewUtils.setVisible(containerBinding.actionsButton, false)
            binding.fab?.let { ViewUtils.setVisible(it, false) }
        } else {
            ViewUtils.setVisible(containerBinding.bottomPanel, !isSinglePageModeEnabled)
            ViewUtils.setVisible(containerBinding.actionsButton, isSinglePageModeEnabled)
        }

        // Each call replaces the listeners, so the hasFullSubscription and actions they capture
        // always come from the latest call.
        containerBinding.addButton.setOnClickListener {
            presenter.openCollectionManager(this)
        }
        containerBinding.actionsButton.setOnClickListener {
            onActionItemsSelected(
                hasFullSubscription, actions
            )
        }
        binding.fab?.setOnClickListener {
            onActionItemsSelected(
                hasFullSubscription, actions
            )
        }
    }

    override fun hideLoadingIndicator() {
        loadingListener?.setLoading(false)
    }

    override fun onResume() {
        super.onResume()
        presenter.viewModel.analyticsTracker = presenter.mvpPresenterParams.eventTracker
        presenter.viewModel.presentationNavigator = presenter.toActionPresenter(visibilityListener)
        presenter.viewModel.onViewClick = { view -> onSearchClicked(view) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is read back in onViewCreated when the arguments carry no collection to open.
        outState.putParcelable(KEY_SELECTED_ITEM, presenter.viewModel.selection)
    }

    override fun openSelectedCollection() {
        // This runs only on a tablet and only when no detail fragment is attached yet. With no
        // selection it opens the bookmarks collection.
        if (childFragmentManager.findFragmentByTag(TAG_COLLECTION) == null && requireContextOrThrow().isTablet()) {
            val collectionId = presenter.viewModel.run { selection?.id } ?: BOOKMARKS

            presenter.executeActionWithId(ACTION_START_COLLECTION_TABLET, collectionId)
        }
    }

    /**
     * Any pager position other than the created or saved tab maps to "all". onPageSelected passes
     * this name to trackScreen.
     */
    fun getScreenName2(): String {
        val currentItem = containerBinding.viewPager.currentItem
        return when {
            isCreatedTabPosition(currentItem) -> "created"
            isSavedTabPosition(currentItem) -> "saved"
            else -> "all"
        }
    }

    private fun isAllTabPosition(position: Int): Boolean =
        MyRecipeTabPagerAdapter.Tabs.ALL.position == position

    private fun isCreatedTabPosition(position: Int): Boolean =
        MyRecipeTabPagerAdapter.Tabs.CREATED.position == position

    private fun isSavedTabPosition(position: Int): Boolean =
        MyRecipeTabPagerAdapter.Tabs.SAVED.position == position

    private fun onSearchClicked(view: View) {
        // The clicked view's transitionName names the shared element of the scene transition into
        // the search screen.
        val options = ActivityOptions.makeSceneTransitionAnimation(
            requireActivity(),
            view,
            view.transitionName
        ).toBundle()
        // If no options bundle was built, an empty Bundle is passed instead.
        presenter.activityNavigation.dispatch(
            requireContextOrThrow(),
            ACTION_START_MY_RECIPE_SEARCH,
            null,
            options ?: Bundle()
        )
    }

    override fun showSortOptions(
        sortPreferenceViewTarget: SortPreferenceViewTarget,
        sortPreference: SortPreference,
        @StringRes sortSheetTitleStringResource: Int,
        isSegmentedControlHidden: Boolean
    ) {
        showActionSheet(
            GaltaRexViewType.sortCollectionSheet,
            { sheet: SortCollectionActionSheetLayout, actionSheet -> sheet.apply {
                setSortPreference(sortPreference, sortPreferenceViewTarget)
                setTitle(this@MyRecipesFragment.getString(sortSheetTitleStringResource))
                setSortInfoHidden(isSegmentedControlHidden)

                // The chosen preference is sent to the presenter together with the actionSheet
                // instance that showed it.
                onSaveSortCollectionPreference = { selectedPreference ->
                    presenter.saveSortPreference(
                        sortPreferenceViewTarget,
                        selectedPreference,
                        actionSheet
                    )
                }
            } }
        )
    }

    /**
     * Users with a full subscription pick from the action sheet. Everyone else goes straight to
     * the collection manager.
     */
    private val onActionItemsSelected: (Boolean, List<MenuItem2>) -> Unit = { hasFullSubscription, actionItems ->
        if (hasFullSubscription) {
            showDefaultActionSheet(actionItemList = actionItems, onActionItemClick = { item, _ -> handleCreateOption(item) })
        } else {
            presenter.openCollectionManager(this)
        }
    }

    private fun handleCreateOption(item: MenuItem2) {
        when (item.option) {
            CreateMenuOption.CREATE_LIST ->
                presenter.openCollectionManager()
            CreateMenuOption.CREATE_RECIPE ->
                presenter.openCreateRecipe()
            CreateMenuOption.IMPORT_RECIPE ->
                presenter.openMideVioImport()
            else -> Timber.e("Invalid option ${item.option}")
        }
    }

    private val pageChangeListener = TabPageChangeListener()

    /**
     * Listens to page change events and offsets the bottom navigation panel
     * content accordingly.
     */
    inner class TabPageChangeListener : ViewPager.OnPageChangeListener {

        // This is the page reported by the last onPageSelected. onPageScrolled compares it with
        // the scrolling position.
        private var lastPosition: Int = 0

        /**
         * Reapplies a page scroll event once [view] has been measured.
         */
        inner class MeasuredLayoutListener(
            private val view: View,
            private val position: Int,
            private val positionOffset: Float
        ) :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // The listener stays registered across layout passes until the view has a non-zero
                // size, then removes itself and applies the stored scroll event once.
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updatePanelOffset(position, positionOffset)
                }
            }
        }

        // This converts a 0..1 scroll offset into pixels of panel height, for example 0.25 × 200
        // px = 50 px.
        private fun Float.heightScaledByOffset(): Float = this * containerBinding.bottomPanel.height

        /**
         * Whether the panel height scaled by [this] is below [toOffset].
         */
        private fun Float.isBelowUpperThreshold(toOffset: Float): Boolean =
            heightScaledByOffset() < toOffset

        /**
         * Whether the panel keeps its current translation instead of following the scroll offset.
         */
        private fun shouldNotScrollPanelDown(
            position: Int,
            previousPosition: Int,
            positionOffset: Float,
            translationY: Float
        ) =
            (isCreatedTabPosition(previousPosition) || isAllTabPosition(position)) && !positionOffset.isBelowUpperThreshold(
                translationY
            )

        // A translation of 0 means the panel sits fully on screen. A translation equal to its
        // height moves it fully down.
        private fun isPanelFullyShown() = containerBinding.bottomPanel.translationY == 0f

        private fun updatePanelOffset(position: Int, positionOffset: Float) {
            // On the saved tab the panel moves from hidden back toward shown as the offset grows.
            // On the all or created tab it moves down with the offset. Example: panel height 200,
            // created tab, offset 0.25 gives translationY 50 and content height viewHeight − 200 +
            // 50.
            val translationY = when {
                isSavedTabPosition(position) -> (1 - positionOffset).heightScaledByOffset()
                isAllTabPosition(position) || isCreatedTabPosition(position) -> positionOffset.heightScaledByOffset()
                else -> 0f
            }
            containerBinding.bottomPanel.translationY = translationY
            setContentHeight(
                requireView().height - containerBinding.bottomPanel.height + translationY.toInt()
            )
            // setContentHeight only changes the layout params in place, so a new layout pass must
            // be requested for it to take effect.
            containerBinding.panelContainer.requestLayout()
        }

        private fun setContentHeight(height: Int) {
            (containerBinding.panelContainer.layoutParams as ConstraintLayout.LayoutParams).height = height
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // While scrolling from the all tab, nothing changes when the panel is fully shown.
            // Nothing changes either when offset × height reaches the current translation. With
            // height 200 and translation 100, an offset of 0.6 (120 px) is ignored, but 0.3 (60
            // px) is applied, so the panel can only move up here.
            if (isAllTabPosition(position)) {
                if (isPanelFullyShown()) return
                if (shouldNotScrollPanelDown(
                        position,
                        lastPosition,
                        positionOffset,
                        containerBinding.bottomPanel.translationY
                    )
                ) return
            }
            // Once the all tab was the last selected page, scroll events reported for a different
            // position are ignored.
            if (isAllTabPosition(lastPosition) && lastPosition != position) return

            with(containerBinding.bottomPanel) {
                // A height of 0 means the panel has not been measured yet, and the offset would
                // come out as 0. So the update is deferred until layout.
                if (height == 0) {
                    viewTreeObserver.addOnGlobalLayoutListener(
                        MeasuredLayoutListener(
                            this,
                            position,
                            positionOffset
                        )
                    )
                } else {
                    updatePanelOffset(position, positionOffset)
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // When scrolling settles, the panel is snapped to its end state. It is fully hidden on
            // the saved tab, with the content taking the whole view height. It is fully shown
            // otherwise, with the content taking the height above the panel. This undoes any
            // partial offset left by the last scroll event.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                val viewHeight: Int
                if (isSavedTabPosition(containerBinding.viewPager.currentItem)) {
                    containerBinding.bottomPanel.translationY =
                        containerBinding.bottomPanel.height.toFloat()
                    viewHeight = requireView().height
                } else {
                    containerBinding.bottomPanel.translationY = 0F
                    viewHeight = requireView().height - containerBinding.bottomPanel.height
                }
                setContentHeight(
                    viewHeight
                )
                containerBinding.panelContainer.requestLayout()
            }
        }

        override fun onPageSelected(position: Int) {
            // lastPosition must be updated before the next onPageScrolled, which uses it to decide
            // whether the panel may move.
            lastPosition = position
            presenter.trackScreen(getScreenName2())
        }
    }

    /**
     * Passed to toActionPresenter in onResume.
     */
    private val visibilityListener = object : LoadingView {
        override fun setLoading(isLoading: Boolean) {
            this@MyRecipesFragment.view?.findViewById<View>(ProgressViewId.loadingIndicator)?.let {
                ViewUtils.setVisible(it, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored instance skips the initial sync, because a null bundle means a fresh
        // creation.
        if (savedInstanceState == null) {
            presenter.syncMyRecipes(isRefresh = false)
        }

        // This is read before the selection block below, where openCollection replaces arguments
        // with the result of removeActionDataFromBundle. The tab selection further down can then
        // still fall back to this value.
        val requestedTab = (arguments?.getActionData() as? MyRecipesTabDetailInfo)?.selectedTab

        if (presenter.viewModel.selection == null) {
            // Order of precedence: a collection passed in the action data, which is also opened at
            // once; then bookmarks on a fresh start; then the restored selection. The restored
            // selection is null if the key is missing or holds another type.
            presenter.viewModel.selection =
                (arguments?.getActionData() as? MyRecipesTabDetailInfo)?.collectionInfo?.let {
                    openCollection(it.id)
                    CollectionSelection(it.id, CollectionType.valueOf(it.listType))
                } ?: if (savedInstanceState == null) {
                    CollectionSelection(BOOKMARKS, CollectionType.BOOKMARK)
                } else {
                    savedInstanceState.getParcelable<Parcelable>(KEY_SELECTED_ITEM) as? CollectionSelection
                }
        }

        // The listener and adapter are attached before currentItem is set, and the tab layout is
        // linked last, so it reflects the chosen page.
        containerBinding.viewPager.addOnPageChangeListener(pageChangeListener)
        containerBinding.viewPager.adapter = pagerAdapter
        arguments?.apply {
            val actionData = getActionData() as? MyRecipesTabDetailInfo
            (actionData?.selectedTab ?: requestedTab)?.let { selectedTab ->
                containerBinding.viewPager.apply {
                    currentItem = selectedTab.position
                }
            }
        }
        containerBinding.tabLayout.setupWithViewPager(containerBinding.viewPager)
        // The root view's top margin follows the system bar inset, so the content starts below the
        // status bar.
        containerBinding.root.applyWindowInsetsListener { insets ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        }
    }

    private fun openCollection(id: String) {
        // Tablets and phones open the collection through different navigation actions.
        val action =
            if (requireContextOrThrow().isTablet()) {
                ACTION_START_COLLECTION_TABLET
            } else {
                ACTION_START_COLLECTION
            }
        presenter.executeAction(
            action,
            id.toDetailId()
        )
        // After opening, arguments is replaced with the result of removeActionDataFromBundle.
        arguments = arguments?.removeActionDataFromBundle()
    }

    private companion object {
        /**
         * This is the child fragment tag used by showDetail, openSelectedCollection and onDestroy.
         */
        const val TAG_COLLECTION = "TAG_COLLECTION"
        const val KEY_SELECTED_ITEM = "selected_item"
        /**
         * This is the collection id used when no selection exists, both for the initial selection
         * and in openSelectedCollection.
         */
        const val BOOKMARKS = "bookmarks"
        const val ACTION_START_COLLECTION = "com.garrorio.evromex.ACTION_START_COLLECTION"
        const val ACTION_START_COLLECTION_TABLET = "com.garrorio.evromex.ACTION_START_COLLECTION_TABLET"
        const val ACTION_START_MY_RECIPE_SEARCH = "com.garrorio.evromex.ACTION_START_MY_RECIPE_SEARCH"
    }
}
