/*
 * Drives the home screen from three sources. It reads the stored planner-page choice when the
 * planner tab opens and writes it when the user switches pages. It counts the visible notification
 * center items once each time onAppForeground runs, and it sends tab selections to the event
 * tracker. Every subscription goes into disposables from BaseActionPresenter.
 */
package home

import android.os.Parcelable
import app.notifications4.NotificationCenterRepository
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import io.reactivex.rxjava3.kotlin.subscribeBy
import myday.ObserveWeekCalendarVisibleUseCase
import myday.SetWeekCalendarVisibleUseCase
import res.NavigationIds
import timber.log.Timber

/**
 * Presenter of the home screen: the planner tab opens the page last chosen (calendar or cook
 * today), and each time the app comes to the foreground the tab badges show the notification
 * center items not yet opened.
 */
class HomePresenter(
    private val view: HomeView,
    private val observeWeekCalendarVisibleUseCase: ObserveWeekCalendarVisibleUseCase,
    private val setWeekCalendarVisibleUseCase: SetWeekCalendarVisibleUseCase,
    private val notificationCenterRepository: NotificationCenterRepository,
    private val params: MvpPresenterParams
) : BaseActionPresenter(params, view) {

    /**
     * actionData goes to the view untouched, together with the stored flag, so the view can act on
     * it after picking the page.
     */
    fun openPlanner(actionData: Parcelable?) {
        disposables.add(
            observeWeekCalendarVisibleUseCase.observeVisible()
                .ioMainSingle()
                .subscribeBy(
                    onError = { Timber.e(it, "load planner page failed") },
                    onSuccess = { view.openCalendarOrRecipes(it, actionData) }
                )
        )
    }

    /**
     * Errors are only logged and the view is not told, so after a failed save the next openPlanner
     * reads the earlier page.
     */
    fun setPlannerPage(isPlannerPage: Boolean) {
        disposables.add(
            setWeekCalendarVisibleUseCase.setVisible(isPlannerPage)
                .ioMainCompletable()
                .subscribeBy(onError = { Timber.e(it, "save planner page failed") })
        )
    }

    /**
     * Unknown item ids return early, so no event is tracked for them.
     */
    fun onTabSelected(itemId: Int) {
        val tab = when (itemId) {
            NavigationIds.forYouId -> "for_you"
            NavigationIds.exploreId -> "explore"
            NavigationIds.searchId -> "search"
            NavigationIds.myRecipesId -> "my_recipes"
            NavigationIds.plannerId -> "planner"
            NavigationIds.shoppingListId -> "shopping_list"
            else -> return
        }
        // For example, NavigationIds.plannerId sends tab_selected with tab = "planner".
        params.eventTracker.trackEvent("tab_selected", "tab" to tab)
    }

    /**
     * firstOrError takes only the current item list, not later changes, so the badges change only
     * when this runs again. If the source ends before emitting, the error is logged and the badges
     * stay as they were. Both badges get the same count of visible items.
     */
    fun onAppForeground() {
        disposables.add(
            notificationCenterRepository.observeItems()
                .firstOrError()
                .map { items -> items.count { it.isVisible } }
                .ioMainSingle()
                .subscribeBy(
                    onError = { Timber.e(it, "load notification count failed") },
                    onSuccess = { count ->
                        view.updateForYouBadge(count)
                        view.updateExploreBadge(count)
                    }
                )
        )
    }
}
