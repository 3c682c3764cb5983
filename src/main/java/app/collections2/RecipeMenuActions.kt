/*
 * Turns a chosen recipe menu item into a call on the RecipeActionListener, then records a recipe
 * interaction for tracking. Each known option picks both the listener call and the tracking event.
 * Unknown options are logged and return before tracking, so nothing is recorded for them.
 */
package app.collections2

import app.di.modules.RecipeActionListener
import app.menu.BookmarkAction
import app.menu.CookTodayAction
import app.menu.CreatedRecipesAction
import app.menu.ListAddAction
import app.menu.MenuItem2
import com.garrorio.uicomponents.android.LoadingView
import app.logging.Logger
import app.tracking.TrackingEvent

fun MenuItem2.handleMenuAction(
    presenter: RecipeActionListener,
    recipeId: String,
    recipeTitle: String,
    loadingView: LoadingView? = null
) {
    // Declared without a value: every branch that reaches the tracking call assigns it and the
    // else branch returns, so the compiler can prove it is set.
    val trackingEvent: TrackingEvent
    when (option) {
        CookTodayAction.COOK_TODAY -> {
            trackingEvent = TrackingEvent.VALUE_RECIPE_INTERACTION_COOK_TODAY
            presenter.cookToday(recipeId, loadingView)
        }

        ListAddAction.ADD_TO_MY_WEEK -> {
            trackingEvent = TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_MY_WEEK
            presenter.addToMyWeek(recipeId, recipeTitle, loadingView)
        }

        ListAddAction.ADD_TO_COLLECTION -> {
            trackingEvent = TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_COLLECTION
            presenter.addToCollection(recipeId, loadingView)
        }

        ListAddAction.ADD_TO_SHOPPING_LIST -> {
            trackingEvent = TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_TO_SHOPPING_LIST
            presenter.addToShoppingList(recipeId, loadingView)
        }

        // Adding and both remove options call the same toggleBookmark, so the option only changes
        // which event is tracked.
        BookmarkAction.ADD_BOOKMARK -> {
            trackingEvent = TrackingEvent.VALUE_RECIPE_INTERACTION_ADD_BOOKMARK
            presenter.toggleBookmark(recipeId, loadingView)
        }

        BookmarkAction.REMOVE_BOOKMARK_HIGHLIGHTED,
        BookmarkAction.REMOVE_CIRCLE_HIGHLIGHTED -> {
            trackingEvent = TrackingEvent.VALUE_RECIPE_INTERACTION_REMOVE_BOOKMARK
            presenter.toggleBookmark(recipeId, loadingView)
        }

        CreatedRecipesAction.ADD_TO_CREATED_RECIPES_ACTION -> {
            trackingEvent = TrackingEvent.EVENT_RECIPE_INTERACTION_ADD_TO_CREATED_RECIPES
            // Unlike the other branches, this call does not pass loadingView.
            presenter.addToCreatedRecipes(recipeId)
        }

        else -> {
            Logger.log("Invalid menu option ${option}")
            return
        }
    }

    presenter.trackRecipeInteraction(
        recipeId,
        recipeTitle,
        "collection_recipe_interaction",
        trackingEvent
    )
}
