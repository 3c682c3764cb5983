/*
 * Carries out a web page's recipe actions. Reads answer through the caller's listener, and writes
 * go through run, which drives the optional loading view. Tracking goes straight to the event
 * tracker. Planner reads and writes count from the start of the current local day.
 */
package webview

import android.content.Context
import android.content.Intent
import app.di.modules.ActionDispatcher
import app.di.modules.RecipeActionDetailInfo
import app.logging.Logger
import app.myrecipes.repository.BookmarkRepository
import app.rx.ioMain
import app.tracking.EventTracker
import app.tracking.TrackingEvent
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Calendar
import java.util.Date
import myday.PlannerRepository

/**
 * Carries out the recipe actions of a web page: bookmarks, the week planner (today's day), the
 * shopping list (through its action handler), sharing and tracking.
 */
class WebViewRecipeDelegate(
    private val context: Context,
    private val rxBroadcast: ActionDispatcher,
    private val bookmarkRepository: BookmarkRepository,
    private val plannerRepository: PlannerRepository,
    private val eventTracker: EventTracker,
) : WebViewRecipeActions {

    /**
     * Takes only the first bookmark emission and answers whether any collection holds an item with
     * recipeId. On failure it only logs, so the listener is never called.
     */
    override fun loadBookmarkState(recipeId: String, onBookmarkStateLoadedListener: (Boolean) -> Unit) {
        bookmarkRepository.loadBookmarks(false).firstOrError()
            .map { collections -> collections.any { collection -> collection.any { it.id == recipeId } } }
            .ioMain()
            .subscribeBy(onError = { Logger.logError(it, "loading bookmark state failed") }, onSuccess = onBookmarkStateLoadedListener)
    }

    override fun loadRecipeState(recipeId: String, onStateLoadedListener: (Boolean, Boolean) -> Unit) {
        // The window runs from local midnight today to exactly seven days later.
        val today = startOfToday()
        val weekEnd = Date(today.time + WEEK_MILLIS)
        plannerRepository.getPlannedDays(false, today, weekEnd)
            .map { days ->
                val planned = days.filter { day -> day.recipes.any { it.id == recipeId } }
                // The second flag needs a planned day dated in [today 00:00, today 00:00 + 24 h).
                // For example, a day dated tomorrow at 00:00 gives (true, false).
                Pair(planned.isNotEmpty(), planned.any { !it.date.before(today) && it.date.time < today.time + DAY_MILLIS })
            }
            .ioMain()
            .subscribeBy(
                onError = { Logger.logError(it, "loading recipe state failed") },
                onSuccess = { onStateLoadedListener(it.first, it.second) }
            )
    }

    /**
     * Sent as an app action, so the handler registered for that action does the work.
     */
    override fun addToShoppingList(recipeId: String, extra: String?, loadingView: LoadingView?, origin: String?) {
        run(rxBroadcast.dispatch("com.garrorio.evromex.ACTION_ADD_TO_SHOPPING_LIST", RecipeActionDetailInfo(recipeId, extra, origin)), loadingView)
    }

    override fun removeFromPlanner(recipeId: String, loadingView: LoadingView?) {
        run(plannerRepository.removeRecipeFromDay(recipeId, startOfToday(), null), loadingView)
    }

    override fun removeBookmark(recipeId: String, loadingView: LoadingView?) {
        run(bookmarkRepository.removeBookmark(recipeId), loadingView)
    }

    /**
     * The shared text is extra when given, else the recipe id. FLAG_ACTIVITY_NEW_TASK lets a
     * context that is not an Activity start the chooser.
     */
    override fun shareRecipe(recipeId: String, extra: String?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, extra ?: recipeId)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun addToPlanner(recipeId: String, loadingView: LoadingView?, extra: String?) {
        run(plannerRepository.addRecipeToDay(recipeId, startOfToday(), extra), loadingView)
    }

    /**
     * interaction is added only when a tracking event is given.
     */
    override fun trackRecipeEvent(recipeId: String, recipeTitle: String, eventName: String, trackingEvent: TrackingEvent?) {
        val parameters = arrayListOf<Pair<String, Any>>("recipeId" to recipeId, "recipeTitle" to recipeTitle)
        trackingEvent?.let { parameters.add("interaction" to it.name) }
        eventTracker.trackEvent(eventName, *parameters.toTypedArray())
    }

    /**
     * Null values are dropped, and recipeId is appended last even if the page sent its own.
     */
    override fun trackEvent(eventName: String, parameters: Map<String, Any?>, recipeId: String) {
        val pairs = parameters.mapNotNull { (key, value) -> value?.let { key to it } } + ("recipeId" to recipeId)
        eventTracker.trackEvent(eventName, *pairs.toTypedArray())
    }

    /**
     * Tracked only once the bookmark completes, so a failed bookmark is never tracked.
     */
    override fun bookmarkRecipe(recipeId: String, loadingView: LoadingView?, eventName: String?) {
        run(bookmarkRepository.addBookmark(recipeId).doOnComplete {
            eventName?.let { eventTracker.trackEvent(it, "recipeId" to recipeId) }
        }, loadingView)
    }

    /**
     * doFinally clears the loading view after success, error or disposal. Errors are only logged.
     */
    private fun run(completable: Completable, loadingView: LoadingView?) {
        completable.ioMain()
            .doOnSubscribe { loadingView?.setLoading(true) }
            .doFinally { loadingView?.setLoading(false) }
            .subscribeBy(onError = { Logger.logError(it, "recipe action failed") })
    }

    /**
     * Uses the device's default time zone.
     */
    private fun startOfToday(): Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    private companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, so the week is 604,800,000 ms.
         */
        const val DAY_MILLIS = 24L * 60 * 60 * 1000
        const val WEEK_MILLIS = 7 * DAY_MILLIS
    }
}
