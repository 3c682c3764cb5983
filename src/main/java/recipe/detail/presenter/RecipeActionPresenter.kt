/*
 * Presenter that exposes recipe actions to an MVP view, such as sharing, bookmarking, adding to
 * the week, a collection or the shopping list, and tracking. It forwards every
 * RecipeActionListener call unchanged to onRecipeActionImpl. Beyond notificationSetUpUri, which it
 * hands back on request, its methods keep no state of their own. Results reach callers through the
 * listener callbacks and LoadingView arguments that pass straight through, so the forwarding
 * methods add no behaviour, threading or error handling of their own.
 */
package recipe.detail.presenter

import app.di.modules.RecipeActionListener
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView
import app.tracking.TrackingEvent

class RecipeActionPresenter(
        mvpPresenterParams: MvpPresenterParams,
        view: MvpView,
        private val onRecipeActionImpl: RecipeActionListener,
        private val notificationSetUpUri: String
) : BaseActionPresenter(mvpPresenterParams, view), RecipeActionListener {

    override fun shareRecipe(recipeId: String, loadingView: LoadingView?, title: String?) {
        onRecipeActionImpl.shareRecipe(recipeId, loadingView, title)
    }

    /**
     * The two Boolean flags given to onStateLoadedListener come from the delegate; this method
     * neither reads nor changes them.
     */
    override fun loadRecipeState(recipeId: String, onStateLoadedListener: (Boolean, Boolean) -> Unit) {
        onRecipeActionImpl.loadRecipeState(recipeId, onStateLoadedListener)
    }

    override fun removeRecipeAction(recipeId: String, loadingView: LoadingView?) {
        onRecipeActionImpl.removeRecipeAction(recipeId, loadingView)
    }

    override fun trackRecipeView(recipeId: String, title: String?) {
        onRecipeActionImpl.trackRecipeView(recipeId, title)
    }

    override fun trackEvent(recipeId: String, recipeTitle: String, eventName: String, trackingEvent: TrackingEvent?) {
        onRecipeActionImpl.trackEvent(recipeId, recipeTitle, eventName, trackingEvent)
    }
    /**
     * This getter is not part of RecipeActionListener; the value is fixed by whoever constructs
     * the presenter.
     */
    fun getNotificationSetUpUri(): String {
        return notificationSetUpUri
    }

    /**
     * title, loadingView and extra may be null and are passed on as they are; handling of null is
     * up to the delegate.
     */
    override fun addRecipeAction(recipeId: String, title: String?, loadingView: LoadingView?, extra: String?) {
        onRecipeActionImpl.addRecipeAction(recipeId, title, loadingView, extra)
    }

    override fun updateRecipeAction(recipeId: String, loadingView: LoadingView?, title: String?) {
        onRecipeActionImpl.updateRecipeAction(recipeId, loadingView, title)
    }

    /**
     * parameters is handed over as the same Map reference, so later changes by the caller are
     * visible to the delegate.
     */
    override fun trackAnalyticsEvent(eventName: String, parameters: Map<String, Any>, recipeId: String) {
        onRecipeActionImpl.trackAnalyticsEvent(eventName, parameters, recipeId)
    }

    override fun openRecipe(recipeId: String, loadingView: LoadingView?) {
        onRecipeActionImpl.openRecipe(recipeId, loadingView)
    }

    override fun loadBookmarkState(recipeId: String, onBookmarkStateLoadedListener: (Boolean) -> Unit) {
        onRecipeActionImpl.loadBookmarkState(recipeId, onBookmarkStateLoadedListener)
    }

    /**
     * The expression-bodied overrides return whatever the delegate returns, so their return types
     * follow RecipeActionListener.
     */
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
}
