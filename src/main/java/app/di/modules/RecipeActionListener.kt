package app.di.modules

import app.tracking.TrackingEvent
import com.garrorio.uicomponents.android.LoadingView

/** The actions a screen offers on a recipe (share, plan, bookmark, open) and their tracking. */
interface RecipeActionListener {

    fun shareRecipe(recipeId: String, loadingView: LoadingView?, title: String?)

    /** Calls back with whether the recipe is planned for the week and whether it is planned for today. */
    fun loadRecipeState(recipeId: String, onStateLoadedListener: (Boolean, Boolean) -> Unit)

    fun removeRecipeAction(recipeId: String, loadingView: LoadingView?)

    fun trackRecipeView(recipeId: String, title: String?)

    fun trackEvent(recipeId: String, recipeTitle: String, eventName: String, trackingEvent: TrackingEvent?)

    fun addRecipeAction(recipeId: String, title: String?, loadingView: LoadingView?, extra: String?)

    fun updateRecipeAction(recipeId: String, loadingView: LoadingView?, title: String?)

    fun trackAnalyticsEvent(eventName: String, parameters: Map<String, Any>, recipeId: String)

    fun openRecipe(recipeId: String, loadingView: LoadingView?)

    fun loadBookmarkState(recipeId: String, onBookmarkStateLoadedListener: (Boolean) -> Unit)

    fun cookToday(recipeId: String, loadingView: LoadingView?)

    fun addToMyWeek(recipeId: String, recipeTitle: String, loadingView: LoadingView?)

    fun addToCollection(recipeId: String, loadingView: LoadingView?)

    fun addToShoppingList(recipeId: String, loadingView: LoadingView?)

    fun toggleBookmark(recipeId: String, loadingView: LoadingView?)

    fun addToCreatedRecipes(recipeId: String)

    fun trackRecipeInteraction(recipeId: String, recipeTitle: String, eventName: String, trackingEvent: TrackingEvent)
}
