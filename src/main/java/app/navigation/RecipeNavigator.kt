/*
 * Turns recipe-screen events (context-menu taps, notification banner taps, profile and
 * shopping-list requests) into action strings that it hands to RecipeActionPresenter, which does
 * the actual navigation. The context-menu path is asynchronous: the bookmark state is loaded
 * first, then an action sheet is built from it, and each tap on the sheet is routed through
 * handleContextMenuItem together with that sheet. Activity access goes through
 * getActivityReference on every use, cast to MvpActivity for the action sheet and to
 * FragmentActivity for the permission dialog. So the returned object must be both for those two
 * paths to work.
 */
package app.navigation

import androidx.fragment.app.FragmentActivity
import app.cooking.CookingCenterCommandDetailInfo
import app.menu.BookmarkAction
import app.menu.CookTodayAction
import app.menu.CreatedRecipesAction
import app.menu.ListAddAction
import app.menu.MenuItem2
import app.presenter.base.MvpActivity
import com.garrorio.uicomponents.android.AnimatedPopupWindow
import contextmenu.ContextMenuItems
import app.logging.Logger
import notification.banner.NotificationBannerAction
import notificationcenter.NotificationCenterDetailInfo
import notifications3.NotificationPermissionDialog
import recipe.detail.presenter.RecipeActionPresenter

/**
 * getActivityReference is a function, not a stored activity, so each call fetches whatever the
 * provider returns at that moment instead of holding one instance for the navigator's lifetime.
 */
class RecipeNavigator(
    private val legacyNavigation: RecipeActionPresenter,
    private val getActivityReference: () -> Any
) {

    fun onContextMenuClick(recipeId: String, recipeTitle: String) {
        Logger.debug("OnContextMenuClick $recipeTitle with id: $recipeId")
        // The sheet is shown only inside this callback, so its items reflect the bookmark state
        // the presenter reports. With dismissOnAction = false the sheet stays open until
        // handleContextMenuItem hides it.
        loadBookmarkState(recipeId) { isBookmarked ->
            val menuItems = ContextMenuItems.create(isBookmarked)
            (getActivityReference() as MvpActivity).showDefaultActionSheet(
                onActionItemClick = { menuItem, _ ->
                    handleContextMenuItem(menuItem, this, recipeId)
                },
                actionItemList = menuItems,
                dismissOnAction = false
            )
        }
    }

    fun openProfile() {
        legacyNavigation.executeActionWithId("com.garrorio.evromex.ACTION_START_PROFILE")
    }

    fun loadBookmarkState(recipeId: String, onBookmarkStateLoadedListener: (isBookmarked: Boolean) -> Unit) {
        legacyNavigation.loadBookmarkState(recipeId, onBookmarkStateLoadedListener)
    }

    /**
     * navigationInfo may be null and is forwarded to the presenter unchanged.
     */
    fun openCookingCenter(navigationInfo: CookingCenterCommandDetailInfo?) {
        legacyNavigation.executeAction("com.garrorio.evromex.ACTION_START_COOKING_CENTER", navigationInfo)
    }

    fun openDataProtection() {
        // The second argument is a fixed id string passed with the data-protection action, not a
        // recipe id.
        legacyNavigation.executeActionWithId(
            "com.garrorio.evromex.ACTION_START_DATA_PROTECTION",
            "profile:notification-settings-mobile"
        )
    }

    fun onBannerAction(bannerAction: NotificationBannerAction) {
        // Banner action types other than these two fall through both branches and are ignored.
        if (bannerAction is NotificationBannerAction.OnNotificationCenterClick) {
            legacyNavigation.executeActionWithId("com.garrorio.evromex.ACTION_START_NOTIFICATION_CENTER")
        } else if (bannerAction is NotificationBannerAction.OnNotificationClick) {
            // When the link matches the presenter's setup URI, the permission sheet is shown
            // first. There is no else, so the item-invoked action below still runs for every
            // notification click.
            if (bannerAction.link == legacyNavigation.getNotificationSetUpUri())
                showNotificationPermissionSheet()
            legacyNavigation.executeAction(
                "com.garrorio.evromex.ACTION_NOTIFICATION_CENTER_ITEM_INVOKED",
                NotificationCenterDetailInfo(
                    bannerAction.id,
                    bannerAction.title,
                    bannerAction.message,
                    bannerAction.link,
                    NOTIFICATION_BANNER_PRESSED
                )
            )
        }
    }

    fun navigateToRecipe(recipeId: String, recipeTitle: String) {
        Logger.debug("navigate to Recipe: $recipeTitle with id: $recipeId")
        legacyNavigation.executeActionWithId(
            "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL",
            recipeId
        )
    }

    private fun addToCollection(recipeId: String) = legacyNavigation.executeActionWithId("com.garrorio.evromex.ACTION_START_ADD_TO_COLLECTION", recipeId)

    private fun cookToday(recipeId: String) = legacyNavigation.executeActionWithId("com.garrorio.evromex.ACTION_COOK_TODAY", recipeId)

    private fun addToCreatedRecipes(recipeId: String) = legacyNavigation.executeActionWithId("com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_ON_MY_RECIPES_TAB", recipeId)

    private fun addToMyWeek(recipeId: String) = legacyNavigation.executeActionWithId("com.garrorio.evromex.ACTION_START_PLANNER_DATEPICKER", recipeId)

    private fun addToShoppingList(recipeId: String) = legacyNavigation.executeActionWithId("com.garrorio.evromex.ACTION_ADD_TO_SHOPPING_LIST", recipeId)

    private fun handleContextMenuItem(
        menuItem: MenuItem2,
        actionSheet: AnimatedPopupWindow,
        recipeId: String
    ) {
        // Options that open another screen (my week, collection, shopping list, created recipes)
        // hide the sheet first. Cook-today and the bookmark options leave it open, since the sheet
        // does not close itself. Unknown options are only logged.
        when (menuItem.option) {
            CookTodayAction.COOK_TODAY -> cookToday(recipeId)
            ListAddAction.ADD_TO_MY_WEEK -> {
                actionSheet.hide()
                addToMyWeek(recipeId)
            }
            ListAddAction.ADD_TO_COLLECTION -> {
                actionSheet.hide()
                addToCollection(recipeId)
            }
            ListAddAction.ADD_TO_SHOPPING_LIST -> {
                actionSheet.hide()
                addToShoppingList(recipeId)
            }
            BookmarkAction.ADD_BOOKMARK -> {
                // Adding and both highlighted remove options send the same toggle action, so
                // whether a bookmark is added or removed is left to the presenter.
                toggleBookmark(recipeId)
            }
            BookmarkAction.REMOVE_CIRCLE_HIGHLIGHTED,
            BookmarkAction.REMOVE_BOOKMARK_HIGHLIGHTED -> {
                toggleBookmark(recipeId)
            }
            CreatedRecipesAction.ADD_TO_CREATED_RECIPES_ACTION -> {
                actionSheet.hide()
                addToCreatedRecipes(recipeId)
            }
            else -> Logger.error("Invalid menu option ${menuItem.option}")
        }
    }

    /**
     * Uses the fragment tag lookup so that repeated matching banner clicks show at most one dialog
     * while one is attached under that tag.
     */
    private fun showNotificationPermissionSheet() {
        // Don't stack a second sheet if one is already shown
        if ((getActivityReference() as FragmentActivity).supportFragmentManager
                .findFragmentByTag(NOTIFICATION_PERMISSION_BOTTOM_SHEET_FRAGMENT_TAG) != null
        ) return
        NotificationPermissionDialog().show(
            (getActivityReference() as FragmentActivity).supportFragmentManager,
            NOTIFICATION_PERMISSION_BOTTOM_SHEET_FRAGMENT_TAG
        )
    }

    private fun toggleBookmark(recipeId: String) {
        legacyNavigation.executeActionWithId("com.garrorio.evromex.ACTION_ADD_TO_BOOKMARK", recipeId)
    }

    fun navigateToShoppingList() {
        legacyNavigation.executeActionWithId("com.garrorio.evromex.ACTION_START_SHOPPING_LIST")
    }

    companion object {
        /**
         * The same tag is used for the lookup and for show(), so the duplicate check only works
         * while both use this constant.
         */
        private const val NOTIFICATION_PERMISSION_BOTTOM_SHEET_FRAGMENT_TAG =
            "notification permission bottom sheet fragment"
        /**
         * Passed as the last argument of NotificationCenterDetailInfo for every banner-triggered
         * item action.
         */
        private const val NOTIFICATION_BANNER_PRESSED = "notification_banner_pressed"
    }
}
