/*
 * Shows the planner's cook-today list and the list of other planned recipes, and hands loading,
 * recipe actions and tracking to an injected WeeklyPlannerPresenter, which calls back into render,
 * showRecommendations, setRefreshing and setProgressVisible. onCreateView inflates the binding,
 * onViewCreated creates both adapters, sets up grid spans and either restores the saved view state
 * or starts a load, onResume attaches click listeners and onPause detaches them and cancels
 * pending recommendations. Only one popup is tracked at a time in actionSheet, and dismissing it
 * reloads the data. Menu choices become presenter actions identified by action strings, mostly
 * followed by a tracking event.
 */
package app.planner

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.Logger
import app.menu.MenuItem2 as ActionMenuItem
import app.menu.BookmarkAction
import app.menu.CookTodayAction
import app.menu.ListAddAction
import app.menu.addBookmarkItem
import app.menu.addCookTodayItem
import app.planner.databinding.ServingSizeBinding
import app.presenter.base.MvpActivity
import app.presenter.base.MvpFragment
import app.rx.applyWindowInsetsListener
import app.rx.requireContextOrThrow
import app.rx.setDefaultColors
import app.rx.setupToolbar
import app.di.modules.RecipeActionDetailInfo
import app.tracking.PlannerMode
import app.tracking.TrackingEvent
import com.evromex.android.foundation.presentation.detailinfo.MideVioDetailInfo
import com.evromex.android.planner.presentation.entry.OnShowPlannerListener
import com.evromex.android.planner.presentation.recommendation.RecommendationSheetLayout
import com.garrorio.uicomponents.android.AnimatedPopupWindow
import com.garrorio.uicomponents.android.GarrorioButton
import com.garrorio.uicomponents.android.ViewUtils
import kotlin.math.floor
import kotlin.math.max
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import planner.DimenIds
import planner.LayoutIds
import planner.MenuIds
import planner.RecipeAction
import planner.filterActions
import planner.isMyWeekRecipe
import planner.toTrackingParams
import planner.StringIds
import planner.TrackingParams
import planner.ViewIds
import popup2.ConfirmButtonConfiguration
import popup2.DismissButtonConfiguration
import popup2.PopUpConfiguration
import popup.dialog.PopUpDialogFragment

class CookTodayFragment : MvpFragment(), ActionSheetDelegate {

    /**
     * Koin resolves this lazily, so the presenter and its parameters (this fragment and its
     * context) are created on first access, not when the fragment is constructed.
     */
    override val presenter: WeeklyPlannerPresenter by inject {
        parametersOf(this, requireContextOrThrow())
    }

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. The launcher is handed to moveToAnotherDay, and
     * the returned result code goes to onRecipeRemovalResult.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        presenter.onRecipeRemovalResult(activityResult.resultCode)
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ServingSizeBinding
    /**
     * Feeds binding.recyclerView with visibleListItems; todayAdapter feeds cookTodayRecyclerView
     * with visibleCookTodayListItems. Both are recreated in onViewCreated.
     */
    private lateinit var adapter: RecipeListAdapter
    private lateinit var todayAdapter: RecipeListAdapter
    /**
     * The popup currently on screen, or null; set at the end of showRecommendationSheet and
     * cleared by onActionSheetDismissed.
     */
    private var actionSheet: AnimatedPopupWindow? = null

    /**
     * Keeps at most one recommendation sheet open. If one is already showing, the call does
     * nothing; any other popup is dismissed first. The caller's initBlock configures the new
     * layout and window before show, so items and listeners are in place on the first frame.
     */
    private fun showRecommendationSheet(
        @LayoutRes layoutId: Int, initBlock:
            (layout: RecommendationSheetLayout, popupWindow: AnimatedPopupWindow) -> Unit
    ) {
        if (actionSheet != null) {
            if (actionSheet!!.contentView is RecommendationSheetLayout) {
                return
            }
            // dismiss previous layout if it's not a sheet layout
            actionSheet!!.dismiss()
        }

        // Inflated with a null parent because the popup window, not a view hierarchy, hosts the
        // content.
        val layoutInflater =
            requireContextOrThrow().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView =
            layoutInflater.inflate(layoutId, null) as RecommendationSheetLayout
        // Requires the context to be an Activity; any other context fails this cast.
        val window = AnimatedPopupWindow((requireContextOrThrow() as Activity).window, contentView)

        initBlock(contentView, window)
        // Every dismissal, by user or code, reloads the data and clears actionSheet.
        window.setOnDismissListener {
            onActionSheetDismissed()
        }
        window.show()
        // Recorded only after show, so the field holds a window that has actually been shown.
        actionSheet = window
    }

    /**
     * Reloads visibly (silent = false) without a refresh, and clearing the field lets the next
     * showRecommendationSheet build a fresh popup.
     */
    private fun onActionSheetDismissed() {
        presenter.loadData(refresh = false, silent = false)
        actionSheet = null
    }

    override fun onResume() {
        super.onResume()

        // Listeners are attached here and removed in onPause, so clicks and refreshes reach the
        // presenter only while the fragment is resumed.
        binding.calendarButton.setOnClickListener { onCalendarButtonClick(it) }
        binding.swipeRefreshLayout.setOnRefreshListener { onRefreshRequested() }
        // Both the loading-state and empty-state action buttons lead to loadRecommendations with
        // their own button.
        binding.loadingState.actionButton.setOnClickListener {
            onFirstButtonClick(binding.loadingState.actionButton, it)
        }
        binding.emptyState.actionButton.setOnClickListener {
            onSecondButtonClick(binding.emptyState.actionButton, it)
        }

        // Disabling item animators on both lists makes submitList changes appear immediately.
        binding.recyclerView.itemAnimator = null
        binding.cookTodayRecyclerView.itemAnimator = null

        // Adapter callbacks are rebuilt on each resume because onPause nulls them.
        bindAdapterListeners(adapter)
        bindAdapterListeners(todayAdapter)
    }

    override fun onPause() {
        super.onPause()

        // Stops any pending recommendation load and stops the popup from showing while the
        // fragment is not in the foreground.
        presenter.cancelRecommendations()
        actionSheet?.cancelShow()

        binding.calendarButton.setOnClickListener(null)
        binding.swipeRefreshLayout.setOnRefreshListener(null)
        binding.loadingState.actionButton.setOnClickListener(null)
        binding.emptyState.actionButton.setOnClickListener(null)

        // Nulling the adapter callbacks keeps rows from triggering presenter calls while paused.
        adapter.onRecipeClick = null
        adapter.onMoreClick = null
        todayAdapter.onRecipeClick = null
        todayAdapter.onMoreClick = null
    }

    /**
     * Sets the grid's column count from the measured width; with isFutureDaysSelected it also
     * makes section-header rows span the whole row, otherwise every item keeps the default single
     * span.
     */
    private fun applyGridSpans(recyclerView: RecyclerView, isFutureDaysSelected: Boolean) {
        val spanCount = calculateSpanCount(recyclerView)
        if (isFutureDaysSelected) {
            // section headers take the whole row
            (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Returns the spanCount captured when the lookup was installed for a
                        // section header, and 1 for all other rows or when no adapter is attached.
                        return if (recyclerView.adapter != null &&
                            recyclerView.adapter!!.getItemViewType(position) == MenuIds.sectionHeader
                        ) spanCount else 1
                    }
                }
        }
        (recyclerView.layoutManager as GridLayoutManager).spanCount = spanCount
    }

    /**
     * Detaching the adapters lets the destroyed RecyclerViews let go of them; onViewCreated
     * creates new adapters for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.recyclerView.adapter = null
        binding.cookTodayRecyclerView.adapter = null
    }

    /**
     * Divides the measured pixel width by the column width in pixels, floors it and applies the
     * minimum. Example: width 1080, column width 320 gives floor(3.375) = 3, then max(3,
     * minSpanCount). A width of 0 yields 0, so the minimum applies.
     */
    private fun calculateSpanCount(recyclerView: RecyclerView): Int {
        return max(
            floor(
                recyclerView.measuredWidth / requireContextOrThrow().resources.getDimension(DimenIds.gridColumnWidth)
            ).toInt(), resources.getInteger(LayoutIds.minSpanCount)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters are created before being attached; their click callbacks are bound later in
        // onResume.
        todayAdapter = RecipeListAdapter()
        adapter = RecipeListAdapter()

        binding.cookTodayRecyclerView.adapter = todayAdapter
        // List spacing is the default; a grid layout manager switches to grid spacing before the
        // decoration is added.
        var spacing = resources.getDimension(DimenIds.listItemSpacing).toInt()
        when (binding.cookTodayRecyclerView.layoutManager) {
            is GridLayoutManager -> {
                spacing = resources.getDimension(DimenIds.gridItemSpacing).toInt()
                val recyclerView = binding.cookTodayRecyclerView
                // Spans depend on measured width, which is 0 until the first layout, so this waits
                // for a layout with positive width and height, then removes itself so spans are
                // applied once.
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            // The cook-today grid has no section headers, so no header span lookup
                            // is installed.
                            applyGridSpans(binding.cookTodayRecyclerView, false)
                        }
                    }
                })
            }
        }
        binding.cookTodayRecyclerView.addItemDecoration(SpacingItemDecoration(spacing))

        binding.recyclerView.adapter = adapter
        // Same setup as the cook-today list, but this list has section headers.
        var themedSpacing = resources.getDimension(DimenIds.listItemSpacing).toInt()
        when (binding.recyclerView.layoutManager) {
            is GridLayoutManager -> {
                themedSpacing = resources.getDimension(DimenIds.gridItemSpacing).toInt()
                val recyclerView = binding.recyclerView
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            // true installs the lookup that makes section headers span the full
                            // row.
                            applyGridSpans(binding.recyclerView, true)
                        }
                    }
                })
            }
        }
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(themedSpacing))

        binding.swipeRefreshLayout.setDefaultColors()

        // The back-button toolbar appears only when the argument is explicitly true; newInstance
        // defaults it to true, and a fragment without arguments gets no toolbar.
        if (arguments?.getBoolean(ARG_SHOW_TOOLBAR_BACK_BUTTON) == true) {
            (activity as MvpActivity).setupToolbar(binding.toolbar)
            setHasOptionsMenu(true)
        }

        // Pushes the fragment's root view below the status bar by setting its top margin to the
        // status-bar inset.
        binding.root.applyWindowInsetsListener {
            val margins = view.layoutParams as ViewGroup.MarginLayoutParams
            val statusBarHeight = it.getInsets(
                WindowInsetsCompat.Type.statusBars()
            ).top
            margins.topMargin = statusBarHeight
        }

        // With saved state, the presenter's view state is restored and no load happens (the
        // assignment yields Unit, so the elvis branch is skipped); otherwise a fresh load starts.
        savedInstanceState?.getSerializable(KEY_CURRENT_VIEW_MODEL)?.let { data ->
            presenter.viewState = data as PlannerViewModel
        } ?: presenter.loadData(false)
    }

    /**
     * Stores the presenter's view state as a Serializable so onViewCreated can cast it back to
     * PlannerViewModel.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(
            KEY_CURRENT_VIEW_MODEL,
            presenter.viewState
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ServingSizeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button behaves like system back through the activity's back dispatcher.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressedDispatcher?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A row click on a my-week recipe is tracked and opens recipe detail by id; any other recipe
     * opens the customer recipe detail through MideVioDetailInfo, untracked. The more button opens
     * an action sheet listing every RecipeAction, filtered by the user's privileges and the
     * my-week flag.
     */
    private fun bindAdapterListeners(adapter: RecipeListAdapter) {
        adapter.onRecipeClick = { recipe ->
            if (recipe.isMyWeekRecipe()) {
                presenter.trackEvent(
                    recipe.id,
                    recipe.title,
                    "my_week_recipe_click", null
                )
                presenter.executeActionWithId(
                    "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL",
                    recipe.id
                )
            } else {
                presenter.executeAction(
                    "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DETAIL",
                    MideVioDetailInfo(
                        recipeId = recipe.id,
                    )
                )
            }
        }

        // Pending recommendations are cancelled before the action sheet opens; closing the sheet
        // without a choice records a cancel interaction.
        adapter.onMoreClick = { recipe ->
            presenter.cancelRecommendations()
            val trackingParams =
                recipe.toTrackingParams()

            showDefaultActionSheet(
                actionItemList = RecipeAction.values().map { ActionMenuItem(it) }.filterActions(
                    presenter.viewState.mideVioPrivileges,
                    recipe.isMyWeekRecipe()
                ),
                onActionItemClick = { menuItem, _ ->
                    handleTodayMenuItem(
                        menuItem, recipe, trackingParams
                    )
                },
                onClose = {
                    presenter.trackEvent(
                        trackingParams.recipeId,
                        trackingParams.recipeTitle,
                        trackingParams.event,
                        TrackingEvent.VALUE_RECIPE_INTERACTION_CANCEL,
                    )
                }
            )
        }
    }

    /**
     * Carries out one action-sheet choice for a planned recipe and then tracks it. interactionType
     * stays null for unknown options, which are only logged, so they send no tracking event.
     */
    private fun handleTodayMenuItem(
        menuItem: ActionMenuItem,
        recipe: PlannerRecipe,
        trackingParams: TrackingParams,
    ) {
        var interactionType: TrackingEvent? = null

        when (menuItem.option) {
            RecipeAction.MOVE -> {
                // The launcher is passed so the screen opened for moving can report back through
                // onRecipeRemovalResult.
                presenter.moveToAnotherDay(
                    recipe,
                    activityResultLauncher,
                    requireContext()
                )
                interactionType = TrackingEvent.VALUE_RECIPE_INTERACTION_MOVE
            }
            RecipeAction.REMOVE -> {
                // Requires an AppCompatActivity host; the dialog is shown on it.
                val actionBarHandle =
                    requireActivity() as AppCompatActivity

                PopUpDialogFragment.show2(
                    actionBarHandle,
                    PopUpConfiguration(
                        titleRes = StringIds.removeRecipeTitle,
                        textRes = StringIds.removeRecipeMessage,
                        confirmButtonConfiguration = ConfirmButtonConfiguration(StringIds.removeRecipeConfirm) {
                            // Removal happens only when the user confirms; the cancel button only
                            // closes the dialog. Tracking below runs as soon as the dialog is
                            // shown, whether or not removal is confirmed.
                            presenter.removeRecipeFromPlanner(
                                recipe.id,
                                recipe.date,
                                recipe.recipeSource
                            )
                        },
                        dismissButtonConfiguration = DismissButtonConfiguration(StringIds.cancel)
                    )
                )
                interactionType = TrackingEvent.VALUE_RECIPE_INTERACTION_REMOVE
            }

            RecipeAction.ADD_TO_SHOPPING_LIST -> {
                presenter.executeAction("com.garrorio.evromex.ACTION_ADD_TO_SHOPPING_LIST", RecipeActionDetailInfo(recipe.id, recipe.title, recipe.recipeSource))
                interactionType = TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_SHOPPING_LIST
            }

            else -> {
                Logger.warn("Invalid menu option ${menuItem.option}")
            }
        }

        if (interactionType != null) {
            presenter.trackEvent(
                trackingParams.recipeId,
                trackingParams.recipeTitle,
                trackingParams.event,
                interactionType
            )
        }
    }

    /**
     * Carries out a choice from the action sheet opened for a recommended recipe. Each action gets
     * the popup as its loadingView, and none of these choices is tracked.
     */
    private fun handleRecipeMenuItem(
        menuItem: ActionMenuItem,
        actionSheet: AnimatedPopupWindow,
        recipeId: String,
        recipeTitle: String
    ) {
        when (menuItem.option) {
            CookTodayAction.COOK_TODAY -> {
                presenter.executeAction(
                    "com.garrorio.evromex.ACTION_COOK_TODAY",
                    RecipeActionDetailInfo(recipeId), loadingView = actionSheet
                )
            }
            ListAddAction.ADD_TO_MY_WEEK -> {
                presenter.executeAction(
                    "com.garrorio.evromex.ACTION_ADD_TO_MY_WEEK",
                    RecipeActionDetailInfo(recipeId, recipeTitle), loadingView = actionSheet
                )
            }
            ListAddAction.ADD_TO_COLLECTION -> {
                presenter.executeActionWithId("com.garrorio.evromex.ACTION_START_ADD_TO_COLLECTION", recipeId, loadingView = actionSheet)
            }
            ListAddAction.ADD_TO_SHOPPING_LIST -> {
                presenter.executeActionWithId(
                    "com.garrorio.evromex.ACTION_ADD_TO_SHOPPING_LIST",
                    recipeId, loadingView = actionSheet
                )
            }
            // All three bookmark options map to the same add-to-bookmark action.
            BookmarkAction.ADD_BOOKMARK,
            BookmarkAction.REMOVE_CIRCLE_HIGHLIGHTED,
            BookmarkAction.REMOVE_BOOKMARK_HIGHLIGHTED -> {
                presenter.executeActionWithId("com.garrorio.evromex.ACTION_ADD_TO_BOOKMARK", recipeId, loadingView = actionSheet)
            }
            else -> {
                Logger.warn("Invalid menu option ${menuItem.option}")
            }
        }
    }

    /**
     * Both lists are resubmitted on every render. The empty-state container follows
     * fullscreenEmptyViewVisible and the content container its inverse, while the loading-state
     * container follows emptyCookTodayVisible.
     */
    override fun render(viewModel: PlannerViewModel) {
        adapter.submitList(viewModel.visibleListItems)
        todayAdapter.submitList(viewModel.visibleCookTodayListItems)

        ViewUtils.setVisible(binding.emptyState.container, viewModel.fullscreenEmptyViewVisible)
        ViewUtils.setVisible(binding.loadingState.container, viewModel.emptyCookTodayVisible)
        ViewUtils.setVisible(binding.contentContainer, viewModel.fullscreenEmptyViewVisible.not())
        ViewUtils.setVisible(binding.recyclerView, viewModel.listItemsVisible)
    }

    /**
     * Opens (or keeps) the recommendation sheet and wires its items: a recipe tap is tracked and
     * opens recipe detail, the menu button opens an action sheet, and show-more and cancel hide
     * the window.
     */
    override fun showRecommendations(recommendationViewModelList: List<RecommendationViewModel>) {
        showRecommendationSheet(
            MenuIds.recommendationSheet
        ) { layout: RecommendationSheetLayout, window: AnimatedPopupWindow ->
            layout.setItems(recommendationViewModelList)

            layout.onRecipeItemClickListener = { id, title ->
                presenter.trackEvent(
                    id,
                    title,
                    "recommendations_click", null
                )
                presenter.executeActionWithId(
                    "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL",
                    id
                )
            }

            // The menu is built only after the recipe's saved state is loaded, because the
            // bookmark item depends on it.
            layout.onRecipeItemMenuButtonClickListener = { id, title ->
                presenter.loadBookmarkState(id) { recipeSaved: Boolean ->
                    showDefaultActionSheet(
                        actionItemList = ListAddAction.values().mapTo(ArrayList()) { ActionMenuItem(it) }
                            .addBookmarkItem(recipeSaved)
                            .addCookTodayItem(),
                        onActionItemClick = { menuItem, _ ->
                            handleRecipeMenuItem(
                                menuItem,
                                this,
                                id,
                                title,
                            )
                        }
                    )
                }
            }

            // Hides the sheet before asking the presenter for more recommendations.
            layout.onShowMoreItemClickListener = {
                window.hide(true)
                presenter.showMoreRecommendations()
            }

            layout.onCancelButtonClickListener = {
                window.hide(true)
            }
        }
    }

    /**
     * Drives the swipe-to-refresh spinner from the presenter.
     */
    override fun setRefreshing(visible: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = visible
    }

    /**
     * Looks up the progress view on each call; with no view (before creation or after destruction)
     * this does nothing.
     */
    override fun setProgressVisible(visible: Boolean) {
        view?.findViewById<View>(ViewIds.progress)
            ?.let {
                ViewUtils.setVisible(it, visible)
            }
    }

    /**
     * Records the switch to calendar mode, then asks the host to show the planner; the host
     * context must implement OnShowPlannerListener or the cast throws.
     */
    private fun onCalendarButtonClick(view: View?) {
        presenter.trackModeChange(PlannerMode.VALUE_MODE_CALENDAR)
        (context as OnShowPlannerListener).onShowPlanner()
    }

    private fun onRefreshRequested() {
        presenter.refreshData()
    }

    /**
     * The clicked button is passed to the presenter along with the recommendation request.
     */
    private fun onFirstButtonClick(button: GarrorioButton, view: View) {
        presenter.loadRecommendations(button)
    }

    private fun onSecondButtonClick(button: GarrorioButton, view: View) {
        presenter.loadRecommendations(button)
    }

    companion object {

        /**
         * Argument key read in onViewCreated to decide whether the back toolbar is set up.
         */
        private const val ARG_SHOW_TOOLBAR_BACK_BUTTON =
            "show toolbar back button"

        /**
         * Bundle key for the presenter's view state between onSaveInstanceState and onViewCreated.
         */
        private const val KEY_CURRENT_VIEW_MODEL =
            "current_view_model"

        /**
         * Puts the toolbar flag into the arguments bundle so it survives fragment recreation.
         */
        fun newInstance(isToolbarBackButtonVisible: Boolean = true): CookTodayFragment {
            val fragment = CookTodayFragment()
            val args = Bundle()
            args.putBoolean(ARG_SHOW_TOOLBAR_BACK_BUTTON, isToolbarBackButtonVisible)
            fragment.arguments = args
            return fragment
        }
    }
}
