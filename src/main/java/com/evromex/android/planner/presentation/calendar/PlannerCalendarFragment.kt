/*
 * Shows planner days as a horizontal, snapping list and passes user actions on to the injected
 * presenter, which pushes content back through render and setLoadingVisible. Pulling the refresh
 * layout's footer or header asks for the next or previous week, and the date picker result reloads
 * the calendar around the chosen date. Tapping a recipe opens an action sheet whose choices go to
 * dispatchMenuAction, and each choice or cancel is tracked with the recipe's tracking params.
 * onViewCreated must build the layout manager and adapter before calling
 * presenter.refreshCalendar, because render and the title logic read calendarAdapter. The calendar
 * title follows the last visible day, and it is refreshed after each layout pass and when a scroll
 * comes to rest.
 */
package com.evromex.android.planner.presentation.calendar

import app.menu.MenuItem2 as ActionSheetOption
import app.menu.RecipeItem
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel
import com.evromex.android.foundation.presentation.detailinfo.MideVioDetailInfo
import com.evromex.android.planner.presentation.calendar.datepicker.DatePickerActivity
import com.evromex.android.planner.presentation.calendar.refresh.LoadMoreView
import com.evromex.android.planner.presentation.calendar.refresh.PlannerRefreshLayout
import com.garrorio.uicomponents.android.setVisible
import databinding.PlannerCalendarBinding
import com.evromex.android.planner.presentation.entry.OnShowPlannerListener
import app.rx.applyWindowInsetsListener
import app.rx.createActionIntent
import app.rx.requireContextOrThrow
import app.rx.setupToolbar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.logging.Logger
import app.planner.PlannerRecipe
import app.presenter.base.MvpActivity
import app.presenter.base.MvpFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import planner.R
import planner.RecipeAction
import planner.TrackingParams
import planner.filterActions
import planner.isMyWeekRecipe
import planner.toTrackingParams
import planner2.PlannerCalendarPresenter
import planner2.PlannerCalendarView
import planner2.PlannerCalendarViewModel
import planner2.PlannerDaysAdapter
import popup.dialog.PopUpDialogFragment
import popup2.ConfirmButtonConfiguration
import popup2.DismissButtonConfiguration
import popup2.PopUpConfiguration
import planner.refresh.animation.RefreshListenerAdapter
import planner.refresh.animation.SlideItemAnimator
import app.tracking.PlannerMode
import app.tracking.TrackingEvent
import app.di.modules.RecipeActionDetailInfo

class PlannerCalendarFragment : MvpFragment(), PlannerCalendarView {

    companion object {
        /**
         * The flag is stored in the arguments under the same key that onViewCreated reads. With
         * the default of true, the fragment sets up its toolbar with a back button and an options
         * menu.
         */
        fun newInstance(showToolbarBackButton: Boolean = true): PlannerCalendarFragment {
            val args = Bundle()
            args.putBoolean("show toolbar back button", showToolbarBackButton)
            return PlannerCalendarFragment().apply { arguments = args }
        }
    }

    private lateinit var binding: PlannerCalendarBinding

    /**
     * Koin's inject is lazy, so this fragment and its context are bound as parameters the first
     * time presenter is read, not when the fragment is constructed.
     */
    override val presenter: PlannerCalendarPresenter by inject {
        parametersOf(
            this,
            requireContextOrThrow()
        )
    }

    /**
     * Both launchers are created as property initializers, because the Activity Result API
     * requires registration before the fragment reaches STARTED. Registering them later, in a
     * click handler for example, would throw.
     */
    private val moveRecipeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        handleMoveResult(activityResult)
    }
    private val datePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        handleDatePickerResult(activityResult)
    }

    private lateinit var calendarAdapter: PlannerDaysAdapter

    /**
     * This holds the list's scroll state from onViewCreated until the first render that carries a
     * scrollToDate. It is then cleared, so later renders scroll by date only and don't jump back
     * to the saved offset.
     */
    private var savedLayoutState: Parcelable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PlannerCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressedDispatcher?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Listeners are attached in onResume and removed here, so taps on the mode button, the
        // title or the arrow are only handled while the fragment is resumed.
        binding.listModeButton.setOnClickListener(null)
        for (view in arrayOf<View>(binding.calendarTitle, binding.headerArrow)) {
            view.setOnClickListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.listModeButton.setOnClickListener {
            onListModeClicked(it)
        }
        for (view in arrayOf<View>(binding.calendarTitle, binding.headerArrow)) {
            view.setOnClickListener {
                onDatePickerClicked(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Record the current state of the planner
        val saveState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        outState.putParcelable("calendar days state", saveState)
        outState.putLong("selected date to load", getVisibleDateMillis())
    }

    override fun render(viewModel: PlannerCalendarViewModel, animateItems: Boolean) {
        // Set the items
        calendarAdapter.setDays(viewModel.plannedDays)
        val refreshLayout = binding.plannerRefreshLayout
        // The running case takes priority over the pending one. For example, if the animation is
        // running and animateItems is false, the list still scrolls to its end but no animation
        // plays.
        if (refreshLayout.animProcessor.isRunning) {
            // While the refresh animation runs, scroll to the last item
            binding.recyclerView.scrollToPosition(calendarAdapter.itemCount - 1)
            if (animateItems) refreshLayout.playAnimation()
        } else if (refreshLayout.animProcessor.isPendingAnimation && animateItems) {
            refreshLayout.playPendingAnimation()
        }
        // Scroll to the provided scrollToDate
        viewModel.scrollToDate?.let { date ->
            scrollToDate(date)
            // Restore the saved scroll state
            savedLayoutState?.let {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
                savedLayoutState = null
            }
            // Set up the options menu for tapped recipes
            showRecipeOptions(viewModel.mideVioPrivilegesViewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The custom layout manager refreshes the calendar title after every completed layout, so
        // the title follows the days even when no scroll happened.
        binding.recyclerView.layoutManager = createHorizontalLayoutManager()
        calendarAdapter = PlannerDaysAdapter()
        binding.recyclerView.adapter = calendarAdapter
        binding.recyclerView.addOnScrollListener(createScrollListener())
        // After a fling, the snap helper settles the list on the day nearest the centre.
        LinearSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.plannerRefreshLayout.let {
            binding.recyclerView.itemAnimator = SlideItemAnimator(it)
            // Header and footer are two separate inflations of the same layout, because a single
            // view can't be added to two parents.
            val headerView: LoadMoreView = layoutInflater.inflate(
                R.layout.planner_load_more_view, it, false
            ) as LoadMoreView
            val footerView: LoadMoreView = layoutInflater.inflate(
                R.layout.planner_load_more_view, it, false
            ) as LoadMoreView
            it.setHeaderView(headerView)
            it.setBottomView(footerView)
            it.setRefreshListener(object : RefreshListenerAdapter() {
                // Pulling the footer at the end of the list asks for the following week, and
                // pulling the header at the start asks for the preceding one.
                override fun onFooterRefresh(refreshLayout: PlannerRefreshLayout) {
                    presenter.showNextWeek()
                }

                override fun onHeaderRefresh(refreshLayout: PlannerRefreshLayout) {
                    presenter.showPreviousWeek()
                }
            })
        }
        // The fragment root gets a top margin equal to the status bar inset, so the toolbar isn't
        // drawn beneath it.
        binding.root.applyWindowInsetsListener { insets ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        }
        arguments?.let {
            // The host must be an MvpActivity when the flag is true, or the cast throws. The
            // options menu is enabled so that onOptionsItemSelected receives the home button and
            // routes it to the back dispatcher.
            if (it.getBoolean("show toolbar back button")) {
                (activity as MvpActivity).setupToolbar(binding.toolbar)
                setHasOptionsMenu(true)
            }
        }

        // After recreation the date saved in onSaveInstanceState is shown; on a first start it is
        // today. The same date is passed as both clicked and selected date.
        val dateToDisplay = savedInstanceState?.let {
            Date(it.getLong("selected date to load"))
        } ?: Date()

        savedLayoutState = savedInstanceState?.getParcelable("calendar days state")
        presenter.refreshCalendar(
            clickedDate = dateToDisplay,
            selectedDate = dateToDisplay,
        )
    }

    private fun showRecipeOptions(recipePrivileges: RecipePrivilegesViewModel) {
        // A new action sheet is built on every tap. Its options are all RecipeAction values,
        // filtered by the privileges and by whether the recipe is a my-week recipe. The
        // trackingParams are computed once per tap and shared by the action tracking and the
        // cancel tracking.
        calendarAdapter.onRecipeClick = { clickedRecipe ->
            val trackingParams = clickedRecipe.toTrackingParams()

            val item = RecipeItem(clickedRecipe.title, clickedRecipe.imageUrl, clickedRecipe.indicatorColor)
            showDefaultActionSheet(
                item,
                RecipeAction.values().map { ActionSheetOption(it) }.filterActions(
                    recipePrivileges,
                    clickedRecipe.isMyWeekRecipe()
                ),
                {
                    openRecipeDetail(clickedRecipe)
                },
                { menuItem, _ ->
                    dispatchMenuAction(menuItem, clickedRecipe, trackingParams)
                },
                onClose = {
                    presenter.trackRecipeEvent(
                        recipeId = trackingParams.recipeId,
                        recipeTitle = trackingParams.recipeTitle,
                        eventType = trackingParams.event,
                        value = TrackingEvent.VALUE_RECIPE_INTERACTION_CANCEL
                    )
                }
            )
        }
    }

    private fun handleMoveResult(activityResult: ActivityResult) {
        // Only the result code goes to the presenter; any returned intent data is ignored.
        presenter.onRecipeRemovalResult(activityResult.resultCode)
    }

    private fun formatDate(calendar: Date): String {
        // A new formatter is built on every call, using the pattern from a string resource and the
        // current default locale, so a locale change shows up on the next title update.
        val dayFormatter = SimpleDateFormat(getString(R.string.planner_calendar_title_date_format), Locale.getDefault())
        return dayFormatter.format(calendar)
    }

    private fun createHorizontalLayoutManager() =
        object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun onLayoutCompleted(state: RecyclerView.State) {
                super.onLayoutCompleted(state)
                updateCalendarTitle()
            }
        }

    private fun getVisibleDateMillis(): Long {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        // This returns -1 when nothing is laid out, which is why the non-negative check guards the
        // adapter lookup.
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        return if (firstVisiblePosition >= 0) {
            calendarAdapter.getItem(firstVisiblePosition).date.time
        } else {
            presenter.selectedDate.time
        }
    }

    private fun handleDatePickerResult(activityResult: ActivityResult) {
        val intent = activityResult.data
        // Cancelled pickers, and results without data, leave the calendar unchanged.
        if (activityResult.resultCode == Activity.RESULT_OK && intent != null) {
            val date = DatePickerActivity.getDate(intent)
            presenter.refreshCalendar(
                clickedDate = date,
                selectedDate = date,
            )
        }
    }

    private fun dispatchMenuAction(menuItem: ActionSheetOption, recipe: PlannerRecipe, trackingParams: TrackingParams) {
        // Only MOVE, REMOVE and ADD_TO_SHOPPING_LIST produce an event. Any other option is logged
        // and yields null, which skips tracking below.
        val trackingEvent = when (menuItem.option) {
            RecipeAction.MOVE -> {
                presenter.moveToAnotherDay(recipe, moveRecipeLauncher, requireContext())
                TrackingEvent.VALUE_RECIPE_INTERACTION_MOVE
            }
            RecipeAction.REMOVE -> {
                // The remove event is tracked as soon as the dialog is shown, not when the user
                // confirms. The recipe is only removed in onConfirm, while the dismiss button does
                // nothing beyond closing the dialog.
                val activity = requireActivity() as AppCompatActivity
                val popupConfiguration = PopUpConfiguration(
                    titleRes = R.string.planner_remove_recipe_title,
                    textRes = R.string.planner_remove_recipe_message,
                    confirmButtonConfiguration = ConfirmButtonConfiguration(
                        confirmButtonTextRes = R.string.planner_remove_recipe_confirm,
                        onConfirm = {
                            presenter.removeRecipeFromPlanner(recipe.id, recipe.date, recipe.recipeSource)
                        }
                    ),
                    dismissButtonConfiguration = DismissButtonConfiguration(
                        dismissButtonTextRes = R.string.planner_remove_recipe_cancel
                    )
                )
                PopUpDialogFragment.show2(
                    activity,
                    popupConfiguration
                )
                TrackingEvent.VALUE_RECIPE_INTERACTION_REMOVE
            }
            RecipeAction.ADD_TO_SHOPPING_LIST -> {
                presenter.executeAction("com.garrorio.evromex.ACTION_ADD_TO_SHOPPING_LIST", RecipeActionDetailInfo(recipe.id, recipe.title, recipe.recipeSource))
                TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_SHOPPING_LIST
            }
            else -> {
                Logger.log("Invalid menu option ${menuItem.option}")
                null
            }
        }

        trackingEvent?.let { event ->
            presenter.trackRecipeEvent(
                recipeId = trackingParams.recipeId,
                recipeTitle = trackingParams.recipeTitle,
                eventType = trackingParams.event,
                value = event
            )
        }
    }

    private fun updateCalendarTitle(): Boolean {
        // The title uses the last visible day, while the saved state uses the first visible day.
        // The Boolean result says whether any item was visible; neither caller here uses it.
        return with(binding.recyclerView.layoutManager as LinearLayoutManager) {
            val lastVisiblePosition = findLastVisibleItemPosition()
            val isVisible = lastVisiblePosition >= 0
            if (isVisible) {
                binding.calendarTitle.text =
                    formatDate(calendarAdapter.getItem(lastVisiblePosition).date)
            }
            isVisible
        }
    }

    private fun openRecipeDetail(recipe: PlannerRecipe) {
        when {
            // My-week recipes are tracked and then opened by id alone. Other recipes are opened
            // with a MideVioDetailInfo and are not tracked here.
            recipe.isMyWeekRecipe() -> {
                presenter.trackRecipeInteraction(
                    recipeId = recipe.id,
                    recipeTitle = recipe.title,
                    eventType = "my_week_recipe_interaction"
                )
                presenter.executeActionWithId("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", recipe.id)
            }
            else -> {
                presenter.executeAction(
                    "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DETAIL",
                    MideVioDetailInfo(recipe.id),
                )
            }
        }
    }

    private fun onListModeClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.trackModeChange(PlannerMode.VALUE_MODE_LIST)
        (context as OnShowPlannerListener).onShowPlanner()
    }

    private fun onDatePickerClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        datePickerLauncher.launch(
            requireContext().createActionIntent("com.garrorio.evromex.ACTION_START_PLANNER_DATEPICKER")
        )
    }

    private fun createScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The title changes only once the scroll settles, not on every scrolled frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateCalendarTitle()
            }
        }
    }

    private fun scrollToDate(date: Date) {
        // An offset of 0 aligns the day's item with the start edge of the list.
        val position = calendarAdapter.getPositionForDate(date)
        (binding.recyclerView.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(position, 0)
    }

    override fun setLoadingVisible(visible: Boolean) {
        binding.loadingView.setVisible(visible)
    }
}
