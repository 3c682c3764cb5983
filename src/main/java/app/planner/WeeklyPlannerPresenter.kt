/*
 * Presenter for the weekly planner screen. It loads the week by zipping the profile picture URL,
 * the planned days and the recipe privileges into one PlannerDomainModelWrapper. It maps that
 * model twice, once for today and once for all other days, and renders a new PlannerViewModel. In
 * onViewCreated it registers on the broadcast dispatcher, and it reloads silently whenever a
 * sync-completed action arrives. A refresh load then asks for a forced planner sync. Week loads
 * and recommendation requests share loadDisposables, so each loadData also cancels a pending
 * recommendation call. Every recipe action is passed unchanged to onRecipeActionImpl.
 */
package app.planner

import android.content.Context
import android.os.Parcelable
import app.di.modules.ActionDispatcher
import app.di.modules.RecipeActionListener
import app.presenter.base.MvpPresenterParams
import app.recipeedit.LoadRecipePrivilegesWrapper
import app.rx.ioMainMaybe
import app.rx.ioMainSingle
import app.rx.showLoadingOnObservable
import app.rx.showLoadingOnSingle
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel
import com.garrorio.uicomponents.android.LoadingView
import app.tracking.TrackingEvent
import app.domain.ObserveProfilePictureUrlUseCase
import app.logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function3
import myday.GetWeeksUseCase
import myday.MyDay
import myday.ObserveRecommendationsUseCase
import myday.UpdateRecipeUseCase
import planner.PlannerDomainModelWrapper
import planner.isEmptyWeek
import planner.PromptChoice
import planner.StringIds
import planner2.MyWeekPlannerPresenter
import recommendation.NoRecommendationsException
import recommendation.mapper.RecommendationViewModelMapper
import java.util.Date
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class WeeklyPlannerPresenter(
    private val view: ActionSheetDelegate,
    private val loadMyWeekListUseCase: GetWeeksUseCase,
    private val observeLoadRecommendationUseCase: ObserveRecommendationsUseCase,
    private val observeProfilePictureUrlUseCase: ObserveProfilePictureUrlUseCase,
    private val listMapper: PlannerItemMapper,
    private val recommendationViewModelMapper: RecommendationViewModelMapper,
    private val loadMideVioPrivilegesWrapper: LoadRecipePrivilegesWrapper,
    private val mvpPresenterParams: MvpPresenterParams,
    removeRecipeFromMyWeekUseCase: UpdateRecipeUseCase,
    private val onRecipeActionImpl: RecipeActionListener,
) : MyWeekPlannerPresenter(view, removeRecipeFromMyWeekUseCase, mvpPresenterParams),
    ActionDispatcher.ActionHandler, RecipeActionListener {

    override val trackingFormat: String
        get() = "weekly_planner"

    /**
     * updateViewState replaces this whole object and never mutates it; it starts as a default
     * PlannerViewModel with empty lists.
     */
    var viewState = PlannerViewModel()

    /**
     * Kept apart from disposables so cancelRecommendations can stop only the recommendation
     * request. It is also added to loadDisposables, so loadData cancels it too.
     */
    private var loadRecommendationsDisposable: Disposable? = null
    // week loads and recommendation requests, kept apart from other subscriptions
    private val loadDisposables = CompositeDisposable()

    private fun startSearch() {
        executeActionWithId("com.garrorio.evromex.ACTION_START_SEARCH")
    }

    /**
     * The visibility flags are left out here, so PlannerViewModel derives them from the two lists
     * it receives.
     */
    private fun updateViewState(startDate: Date, items: List<ListItem>, plannedDates: List<Date>, cookTodayListItems: List<ListItem>, mideVioPrivileges: RecipePrivilegesViewModel) {
        viewState = PlannerViewModel(
            startDate = startDate,
            visibleListItems = items,
            visibleCookTodayListItems = cookTodayListItems,
            plannedDates = plannedDates,
            mideVioPrivileges = mideVioPrivileges,
        )
    }

    /**
     * Reloads with refresh false and silent true, so no loading indicator appears and
     * PlannerDataConsumer does not request another sync.
     */
    private fun syncFinished() {
        Logger.d("update planner data after synced finished")
        loadData(refresh = false, silent = true)
    }

    /**
     * Runs when the Maybe completes without an element, meaning the recommendations stream ended
     * before emitting; in that case search is opened instead.
     */
    private fun onRecommendationsComplete() {
        startSearch()
    }

    private fun emptyMessage(it: Throwable): String {
        return "";
    }

    private fun loadWeek(refresh: Boolean, silent: Boolean) {
        // The start date is captured once and used for both getWeeks and PlannerDataConsumer, so
        // the rendered startDate matches the requested week.
        val startDate = Date()
        val plannerDomainModelSingle = Single.zip(
            observeProfilePictureUrlUseCase.observe().firstOrError().onErrorReturn {
                emptyMessage(it)
            },
            loadMyWeekListUseCase.getWeeks(refresh, startDate),
            this.loadMideVioPrivilegesWrapper.loadRecipePrivileges(refresh),
            PlannerStateCombiner()
        )
        // Chooses the loading indicator. A silent load shows none. refresh=true with silent=false
        // uses viewStateListener, which forwards to view.setLoading. refresh=false with
        // silent=false passes the view itself.
        val disposable = plannerDomainModelSingle
            .ioMainSingle()
            .compose(FunctionSingleTransformer {
                if (!silent) {
                    val newActionSheetDelegate = if (refresh) {
                        this.viewStateListener
                    } else {
                        view
                    }
                    it.showLoadingOnSingle(newActionSheetDelegate)
                } else {
                    it
                }
            })
            .subscribe(
                PlannerDataConsumer(refresh, this, startDate),
                {
                    Logger.e(it, "load my week failed")
                    view.showErrorDialog(StringIds.loadingError)
                }
            )
        // Kept in loadDisposables so the next loadData or clearDisposables cancels it.
        loadDisposables.add(disposable)
    }

    /**
     * Only fills in the profile image, days and privileges. daysFilter is not set here, because
     * PlannerDataConsumer sets it for each mapping pass.
     */
    private class PlannerStateCombiner :
        Function3<String, List<MyDay>, RecipePrivilegesViewModel, PlannerDomainModelWrapper> {

        override fun apply(
            profileImage: String,
            days: List<MyDay>,
            recipePrivileges: RecipePrivilegesViewModel,
        ): PlannerDomainModelWrapper {
            return PlannerDomainModelWrapper(
                profileImage = profileImage,
                days = days,
                mideVioPrivileges = recipePrivileges
            )
        }
    }

    /**
     * Adapts a plain lambda to SingleTransformer so that compose can take the loading-choice logic
     * inline.
     */
    private class FunctionSingleTransformer(
        private val function: (Single<PlannerDomainModelWrapper>) -> SingleSource<PlannerDomainModelWrapper>,
    ) : SingleTransformer<PlannerDomainModelWrapper, PlannerDomainModelWrapper> {

        override fun apply(upstream: Single<PlannerDomainModelWrapper>): SingleSource<PlannerDomainModelWrapper> {
            return function(upstream)
        }
    }

    /**
     * Success handler for a week load. It holds the presenter so it can map, render and trigger a
     * sync, and it holds the load's flags and start date.
     */
    private class PlannerDataConsumer(
        private val refresh: Boolean,
        private val presenter: WeeklyPlannerPresenter,
        private val startDate: Date,
    ) : Consumer<PlannerDomainModelWrapper> {

        override fun accept(domainModel: PlannerDomainModelWrapper) {
            // A non-refresh load is always rendered. A refresh load is rendered only if
            // isEmptyWeek is false, so an empty refreshed week keeps the previous screen. The sync
            // below still runs in that case.
            if (!refresh || !domainModel.isEmptyWeek()) {
                // The same model is mapped twice: TODAY yields header-less rows for today, and
                // NOT_TODAY yields grouped rows for every other day.
                val cookTodayItems = presenter.listMapper.mapToItems(domainModel.copy(daysFilter = PromptChoice.TODAY))
                val items = presenter.listMapper.mapToItems(domainModel.copy(daysFilter = PromptChoice.NOT_TODAY))
                // Contains the date of every day in the model, including days the mapper dropped
                // for having no titled recipe.
                val plannedDates = domainModel.days.map { it.date }
                presenter.showPlannerData(startDate, items, plannedDates, cookTodayItems, domainModel.mideVioPrivileges)
            }
            Logger.d("load my week success")
            // Only a refresh load forces a sync. The sync-completed broadcast then reaches handle,
            // which reloads without refresh.
            if (refresh) {
                presenter.triggerPlannerSync(true)
            }
        }
    }

    override fun loadData(refresh: Boolean, silent: Boolean) {
        // clear() cancels the in-flight week load and any pending recommendation request, yet,
        // unlike dispose(), leaves the composite usable for the new subscription.
        loadDisposables.clear()
        loadWeek(refresh, silent)
    }

    fun refreshData() {
        // A refresh load: an empty week is not rendered and a forced sync follows, as
        // PlannerDataConsumer shows.
        loadData(true)
    }

    fun showMoreRecommendations() {
        mvpPresenterParams.eventTracker.trackEvent("recommendations_show_more")
        startSearch()
    }

    fun showPlannerData(
        startDate: Date,
        items: List<ListItem>,
        plannedDates: List<Date>,
        cookToday: List<ListItem>,
        mideVioPrivileges: RecipePrivilegesViewModel,
    ) {
        this.updateViewState(startDate, items, plannedDates, cookToday, mideVioPrivileges)
        view.render(viewState)
    }

    fun triggerPlannerSync(forceSync: Boolean) {
        Logger.d("trigger planner sync")
        // forceSync is sent as its string form, and noOpListener keeps this action from showing
        // any loading state.
        executeActionWithId(
            "com.garrorio.evromex.ACTION_TRIGGER_PLANNER_SYNC",
            forceSync.toString(),
            loadingView = noOpListener,
        )
    }

    fun cancelRecommendations() {
        // Disposes only the latest recommendation subscription, while week loads keep running. In
        // RxJava, disposing a finished or already disposed subscription has no effect.
        loadRecommendationsDisposable?.dispose()
    }

    fun loadRecommendations(loadingView: LoadingView) {
        mvpPresenterParams.eventTracker.trackEvent("my_week_get_inspired")

        val recommendationsObservable = observeLoadRecommendationUseCase
            .observeRecommendations()
            .firstElement()

        val disposable = recommendationsObservable
            .ioMainMaybe().showLoadingOnObservable(loadingView)
            .subscribe(
                {
                    val list = it.map { recommendation ->
                        recommendationViewModelMapper.map(
                            recommendation
                        )
                    }
                    view.showRecommendations(list)
                    Logger.d("Load recommendations success")
                },
                {
                    // An empty result reported as NoRecommendationsException opens search instead
                    // of the error dialog.
                    if (it is NoRecommendationsException) {
                        startSearch()
                    } else {
                        view.showErrorDialog(StringIds.loadingError)
                        Logger.e(it, "Failed to load recommendations")
                    }
                },
                {
                    onRecommendationsComplete()
                }
            )
        // The field is overwritten on each call, so cancelRecommendations reaches only the newest
        // request, while every request stays in loadDisposables.
        loadRecommendationsDisposable = disposable
        loadDisposables.add(disposable)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Registers for broadcasts before the first load so that handle can react to sync
        // completions.
        mvpPresenterParams.rxBroadcast.listeners.add(this)
        loadData(false)
    }

    override fun clearDisposables() {
        super.clearDisposables()
        loadDisposables.clear()
        // Unregisters so that handle no longer reloads after teardown.
        mvpPresenterParams.rxBroadcast.listeners.remove(this)
    }

    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        actionId: String,
        parcelable: Parcelable?,
        intExtra: Int?,
        badgeIcon: Int
    ): Completable = if (actionId == "com.garrorio.evromex.ACTION_PLANNER_SYNC_COMPLETED") {
        // Only the sync-completed action does anything. fromAction delays the reload until the
        // returned Completable is subscribed, and then runs it on the main thread. Every other
        // action completes at once.
        Completable
            .fromAction(::syncFinished)
            .subscribeOn(AndroidSchedulers.mainThread())
    } else {
        Completable.complete()
    }

    /**
     * This and every override below delegate directly to onRecipeActionImpl with the same
     * arguments.
     */
    override fun shareRecipe(recipeId: String, loadingView: LoadingView?, eventName: String?) =
        onRecipeActionImpl.shareRecipe(recipeId, loadingView, eventName)

    override fun loadRecipeState(
        recipeId: String,
        onPlannedStateLoadedListener: (isPlanned: Boolean, isCookToday: Boolean) -> Unit
    ) =
        onRecipeActionImpl.loadRecipeState(recipeId, onPlannedStateLoadedListener)

    override fun removeRecipeAction(recipeId: String, loadingView: LoadingView?) =
        onRecipeActionImpl.removeRecipeAction(recipeId, loadingView)

    override fun trackRecipeView(recipeId: String, title: String?) =
        onRecipeActionImpl.trackRecipeView(recipeId, title)

    override fun trackEvent(
        recipeId: String,
        recipeTitle: String,
        eventName: String,
        trackingEvent: TrackingEvent?
    ) = onRecipeActionImpl.trackEvent(recipeId, recipeTitle, eventName, trackingEvent)

    override fun addRecipeAction(
        recipeId: String,
        title: String?,
        loadingView: LoadingView?,
        eventName: String?
    ) = onRecipeActionImpl.addRecipeAction(recipeId, title, loadingView, eventName)

    override fun updateRecipeAction(recipeId: String, loadingView: LoadingView?, title: String?) =
        onRecipeActionImpl.updateRecipeAction(recipeId, loadingView, title)

    override fun trackAnalyticsEvent(
        eventName: String,
        parameters: Map<String, Any>,
        recipeId: String
    ) =
        onRecipeActionImpl.trackAnalyticsEvent(eventName, parameters, recipeId)

    override fun openRecipe(recipeId: String, loadingView: LoadingView?) =
        onRecipeActionImpl.openRecipe(recipeId, loadingView)

    override fun cookToday(recipeId: String, loadingView: LoadingView?) =
        onRecipeActionImpl.cookToday(recipeId, loadingView)

    override fun addToMyWeek(recipeId: String, recipeTitle: String, loadingView: LoadingView?) =
        onRecipeActionImpl.addToMyWeek(recipeId, recipeTitle, loadingView)

    override fun addToCollection(recipeId: String, loadingView: LoadingView?) =
        onRecipeActionImpl.addToCollection(recipeId, loadingView)

    override fun addToShoppingList(recipeId: String, loadingView: LoadingView?) =
        onRecipeActionImpl.addToShoppingList(recipeId, loadingView)

    override fun toggleBookmark(recipeId: String, loadingView: LoadingView?) =
        onRecipeActionImpl.toggleBookmark(recipeId, loadingView)

    override fun addToCreatedRecipes(recipeId: String) = onRecipeActionImpl.addToCreatedRecipes(recipeId)

    override fun trackRecipeInteraction(recipeId: String, recipeTitle: String, eventName: String, trackingEvent: TrackingEvent) =
        onRecipeActionImpl.trackRecipeInteraction(recipeId, recipeTitle, eventName, trackingEvent)

    override fun loadBookmarkState(recipeId: String, onBookmarkStateLoadedListener: (Boolean) -> Unit) {
        onRecipeActionImpl.loadBookmarkState(recipeId, onBookmarkStateLoadedListener)
    }

    /**
     * Ignores every loading change; used for the background sync action.
     */
    private class NoOpListener : LoadingView {
        override fun setLoading(loading: Boolean) = Unit
    }

    private val noOpListener = NoOpListener()

    /**
     * An inner class, so it can reach view; it forwards loading changes to view and serves as the
     * indicator for refresh loads.
     */
    private inner class ViewStateListener : LoadingView {
        override fun setLoading(loading: Boolean) =
            view.setLoading(loading)
    }

    private val viewStateListener = ViewStateListener()
}
