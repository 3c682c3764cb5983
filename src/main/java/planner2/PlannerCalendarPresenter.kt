/*
 * Drives the weekly planner calendar. It loads a week together with recipe privileges, maps it
 * through PlannerCalendarMapper and renders it. It also caches the previous and next weeks, so
 * paging can draw at once before a fresh load arrives. loadWeek is the single loading path; it
 * moves selectedDate to the week start and prefetches any neighbour week that is null. The
 * presenter joins the action broadcast in onViewCreated and leaves it in clearDisposables, so a
 * planner sync triggers a silent reload only while the view is live.
 */
package planner2

import android.content.Context
import android.os.Parcelable
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel
import app.util.dates.startOfNextWeek
import app.util.dates.startOfPreviousWeek
import app.util.dates.startOfWeek
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Date
import java.util.concurrent.TimeUnit
import app.logging.Logger
import app.presenter.base.MvpPresenterParams
import myday.GetWeekUseCase
import myday.MyDay
import myday.UpdateRecipeUseCase
import planner.PlannerDomainModelWrapper
import planner.StringIds
import app.di.modules.ActionDispatcher
import app.recipeedit.LoadRecipePrivilegesWrapper
import app.rx.ioMainSingle
import app.rx.showLoadingOnSingle
import app.tracking.TrackingEvent

class PlannerCalendarPresenter(
    private val view: PlannerCalendarView,
    private val loadMyWeekCalendarUseCase: GetWeekUseCase,
    private val mapper: PlannerCalendarMapper,
    private val timeoutMillis: Long,
    private val loadMideVioPrivilegesWrapper: LoadRecipePrivilegesWrapper,
    private val mvpPresenterParams: MvpPresenterParams,
    removeRecipeFromMyWeekUseCase: UpdateRecipeUseCase,
) : MyWeekPlannerPresenter(view, removeRecipeFromMyWeekUseCase, mvpPresenterParams),
    ActionDispatcher.ActionHandler {

    override val trackingFormat: String
        get() = "weekly_planner_calendar"
    /**
     * loadWeek always normalises this to a week start before any week load or prefetch reads it.
     */
    var selectedDate: Date = Date()
        private set
    /**
     * Set only when a load succeeds, so after a failure it still holds the last loaded week.
     */
    private var currentWeekDays: List<MyDay>? = null
    // cached neighbour weeks, loaded when missing
    private var previousWeekDays: List<MyDay>? = null
    private var nextWeekDays: List<MyDay>? = null
    // week loads and neighbour prefetches, kept apart from other subscriptions
    private val loadDisposables = CompositeDisposable()

    override fun onViewCreated() {
        super.onViewCreated()
        mvpPresenterParams.rxBroadcast.listeners.add(this)
    }

    override fun clearDisposables() {
        super.clearDisposables()
        loadDisposables.clear()
        // Pairs with the add in onViewCreated, so sync broadcasts stop reaching this presenter.
        mvpPresenterParams.rxBroadcast.listeners.remove(this)
    }

    override fun loadData(forceRefresh: Boolean, skipLoading: Boolean) {
        loadWeek(forceRefresh, skipLoading)
    }

    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        actionId: String,
        item: Parcelable?,
        requestId: Int?,
        resultCode: Int
    ): Completable {
        // Only the sync-completed action does work; any other action completes at once.
        return when (actionId) {
            "com.garrorio.evromex.ACTION_PLANNER_SYNC_COMPLETED" -> Completable.fromCallable {
                Logger.debug("update planner data after synced finished")
                loadData(false, true)
            }.subscribeOn(AndroidSchedulers.mainThread())
            else -> Completable.complete()
        }
    }

    /**
     * Reads selectedDate at call time, which loadWeek has already moved to the new week start.
     */
    private fun loadPreviousWeek() {
        loadDisposables.add(
            loadMyWeekCalendarUseCase.getWeek(false, selectedDate.startOfPreviousWeek())
                .ioMainSingle()
                .subscribe({ days ->
                    previousWeekDays = days
                }, {
                    Logger.error(it, "load my week failed")
                    // The empty list marks this week as attempted, so a null check will not fetch
                    // it again.
                    previousWeekDays = listOf()
                })
        )
    }

    private fun loadNextWeek() {
        loadDisposables.add(
            loadMyWeekCalendarUseCase.getWeek(false, selectedDate.startOfNextWeek())
                .ioMainSingle()
                .subscribe({ days ->
                    nextWeekDays = days
                }, {
                    Logger.error(it, "load my week failed")
                    nextWeekDays = listOf()
                })
        )
    }

    /**
     * A null cache still renders seven empty days, and default privileges are used because none
     * are passed here.
     */
    private fun renderCalendar(plannerDays: List<MyDay>?) {
        val domainWrapper =
            PlannerDomainModelWrapper(date = selectedDate, days = plannerDays ?: listOf())
        val daysCalendar = mapper.buildWeekDays(domainWrapper)
        view.render(PlannerCalendarViewModel(selectedDate, daysCalendar), true)
    }

    fun loadWeek(
        forceRefresh: Boolean = false,
        skipLoading: Boolean = false,
        dayInWeek: Date = selectedDate,
        scrollToDate: Date? = null,
        timeoutMillis: Long = this.timeoutMillis
    ) {
        // Clearing first cancels the previous week load and any prefetches, so a late result from
        // an earlier week cannot overwrite currentWeekDays or the view.
        loadDisposables.clear()
        selectedDate = dayInWeek.startOfWeek()
        val plannerDays =
            loadMyWeekCalendarUseCase.getWeek(forceRefresh, dayInWeek).timeout(timeoutMillis, TimeUnit.MILLISECONDS)
        // zip emits only when both sources succeed; if either fails, the error branch runs.
        loadDisposables.add(
            Single.zip(plannerDays, loadMideVioPrivilegesWrapper.loadRecipePrivileges(forceRefresh),
                { days: List<MyDay>, recipePrivileges: RecipePrivilegesViewModel ->
                    PlannerDomainModelWrapper(date = dayInWeek, days = days, mideVioPrivileges = recipePrivileges)
                })
                .ioMainSingle()
                .compose { upstream -> if (skipLoading) upstream else upstream.showLoadingOnSingle(view) }
                .subscribe({ domainModel: PlannerDomainModelWrapper ->
                    currentWeekDays = domainModel.days
                    // The model's date is dayInWeek rather than the week start, but buildWeekDays
                    // finds the week start itself.
                    val weekDays = mapper.buildWeekDays(domainModel)
                    view.render(
                        PlannerCalendarViewModel(selectedDate, weekDays, scrollToDate,
                            domainModel.mideVioPrivileges),
                        false
                    )
                }, {
                    // On failure the view still gets seven empty days, then the error message;
                    // currentWeekDays is left as it was.
                    Logger.error(it, "load my week failed")
                    val plannerDomainModel = PlannerDomainModelWrapper(date = dayInWeek, days = listOf())
                    val weekDays = mapper.buildWeekDays(plannerDomainModel)
                    view.render(PlannerCalendarViewModel(selectedDate, weekDays, scrollToDate), false)
                    view.showError(StringIds.loadWeekError)
                })
        )

        // Prefetches start after the main load is subscribed and run alongside it, relative to the
        // new selectedDate.
        if (previousWeekDays == null) {
            loadPreviousWeek()
        }
        if (nextWeekDays == null) {
            loadNextWeek()
        }
    }

    /** Loads the week of selectedDate and scrolls to clickedDate once it is drawn. */
    fun refreshCalendar(clickedDate: Date, selectedDate: Date) {
        // The selectedDate parameter shadows the property, so the week loaded is that of the
        // argument.
        loadWeek(dayInWeek = selectedDate, scrollToDate = clickedDate)
    }

    /** Tracks what the user did with a planned recipe: value is the chosen option, or the cancel. */
    fun trackRecipeEvent(recipeId: String, recipeTitle: String, eventType: String, value: TrackingEvent) {
        // The option is the lowercased enum name of value.
        mvpPresenterParams.eventTracker.trackEvent(
            eventType, "id_recipe" to recipeId, "recipe_name" to recipeTitle, "option" to value.name.lowercase()
        )
    }

    /** Tracks that a planned recipe was opened. */
    fun trackRecipeInteraction(recipeId: String, recipeTitle: String, eventType: String) {
        mvpPresenterParams.eventTracker.trackEvent(eventType, "id_recipe" to recipeId, "recipe_name" to recipeTitle)
    }

    fun showPreviousWeek() {
        // Order matters. The cached previous week is drawn first for the new selectedDate, and the
        // week being left becomes the next-week cache. The previous slot is then nulled, so
        // loadWeek fetches it again and reloads the shown week without a loading indicator.
        selectedDate = selectedDate.startOfPreviousWeek()
        renderCalendar(previousWeekDays)
        nextWeekDays = currentWeekDays
        previousWeekDays = null
        loadWeek(skipLoading = true, timeoutMillis = timeoutMillis)
    }

    fun showNextWeek() {
        // Mirror of showPreviousWeek: the week being left becomes the previous-week cache, and the
        // next slot is refetched.
        selectedDate = selectedDate.startOfNextWeek()
        renderCalendar(nextWeekDays)
        previousWeekDays = currentWeekDays
        nextWeekDays = null
        loadWeek(skipLoading = true, timeoutMillis = timeoutMillis)
    }
}
