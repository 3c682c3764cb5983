package webview

import app.tracking.TrackingEvent
import com.garrorio.uicomponents.android.LoadingView

/** What a web page can do with a recipe it shows: the web view screen passes these to its delegate. */
interface WebViewRecipeActions {

    fun loadBookmarkState(recipeId: String, onBookmarkStateLoadedListener: (Boolean) -> Unit)

    /** Calls back with whether the recipe is planned this week and whether it is planned for today. */
    fun loadRecipeState(recipeId: String, onStateLoadedListener: (Boolean, Boolean) -> Unit)

    fun addToShoppingList(recipeId: String, extra: String? = null, loadingView: LoadingView? = null, origin: String? = null)

    fun removeFromPlanner(recipeId: String, loadingView: LoadingView?)

    fun removeBookmark(recipeId: String, loadingView: LoadingView?)

    fun shareRecipe(recipeId: String, extra: String?)

    fun addToPlanner(recipeId: String, loadingView: LoadingView?, extra: String?)

    fun trackRecipeEvent(recipeId: String, recipeTitle: String, eventName: String, trackingEvent: TrackingEvent?)

    fun trackEvent(eventName: String, parameters: Map<String, Any?>, recipeId: String)

    fun bookmarkRecipe(recipeId: String, loadingView: LoadingView?, eventName: String?)
}
