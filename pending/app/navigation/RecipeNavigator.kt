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
import profile.ProfileLinks
import recipe.detail.presenter.RecipeActionPresenter

/**
 * Routes every recipe action through legacyNavigation. The activity is fetched from
 * getActivityReference on each use and cast to MvpActivity or FragmentActivity, so any other type
 * throws ClassCastException.
 */
class RecipeNavigator(
    private val legacyNavigation: RecipeActionPresenter,
    private val getActivityReference: () -> Any
) {

    fun onContextMenuClick(recipeId: String, recipeTitle: String) {
        Logger.debug("OnContextMenuClick $recipeTitle with id: $recipeId")
        // The sheet is built only once the bookmark state arrives, so the bookmark entry matches
        // the recipe's current state.
        loadBookmarkState(recipeId) { isBookmarked ->
            val menuItems = ContextMenuItems.create(isBookmarked)
            (getActivityReference() as MvpActivity).showActionSheet(
                menuItemClickListener = { actionSheet, menuItem, _ ->
                    handleContextMenuItem(menuItem, actionSheet, recipeId)
                },
                menuItems = menuItems
            )
        }
    }

    fun openProfile() {
        legacyNavigation.startAction("com.garrorio.evromex.ACTION_START_PROFILE")
    }

    fun loadBookmarkState(recipeId: String, onBookmarkStateLoadedListener: (isBookmarked: Boolean) -> Unit) {
        legacyNavigation.loadBookmarkState(recipeId, onBookmarkStateLoadedListener)
    }

    fun openCookingCenter(navigationInfo: CookingCenterCommandDetailInfo?) {
        legacyNavigation.startActionWithInfo("com.garrorio.evromex.ACTION_START_COOKING_CENTER", navigationInfo)
    }

    fun openDataProtection() {
        legacyNavigation.startAction(
            "com.garrorio.evromex.ACTION_START_DATA_PROTECTION",
            "profile:notification-settings-mobile",
            ProfileLinks.notificationSettings
        )
    }

    fun onBannerAction(bannerAction: NotificationBannerAction) {
        if (bannerAction is NotificationBannerAction.NotificationCenterClick) {
            legacyNavigation.startAction("com.garrorio.evromex.ACTION_START_NOTIFICATION_CENTER")
        } else if (bannerAction is NotificationBannerAction.NotificationClick) {
            // A banner pointing at the notification set-up URI also opens the permission sheet.
            // The item-invoked action below is started either way.
            if (bannerAction.link == legacyNavigation.notificationSetUpUri)
                showNotificationPermissionSheet()
            legacyNavigation.startActionWithInfo(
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
        legacyNavigation.startAction(
            uri = "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL",
            requestData = recipeId
        )
    }

    private fun addToCollection(recipeId: String) = legacyNavigation.onAddToCollection(recipeId)

    private fun cookToday(recipeId: String) = legacyNavigation.onCookToday(recipeId)

    private fun addToCreatedRecipes(recipeId: String) = legacyNavigation.onAddToCreatedRecipes(recipeId)

    private fun addToMyWeek(recipeId: String) = legacyNavigation.onAddToMyWeek(recipeId)

    private fun addToShoppingList(recipeId: String) = legacyNavigation.onAddToShoppingList(recipeId)

    private fun handleContextMenuItem(
        menuItem: MenuItem2,
        actionSheet: AnimatedPopupWindow,
        recipeId: String
    ) {
        // List and created-recipe actions hide the sheet before delegating, while cook-today and
        // bookmark actions leave it open. Unknown actions are only logged.
        when (menuItem.action) {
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
                toggleBookmark(recipeId)
            }
            // Both remove variants call the same toggle as add, so the presenter alone decides the
            // resulting bookmark state.
            BookmarkAction.REMOVE_CIRCLE_HIGHLIGHTED,
            BookmarkAction.REMOVE_BOOKMARK_HIGHLIGHTED -> {
                toggleBookmark(recipeId)
            }
            CreatedRecipesAction.ADD_TO_CREATED_RECIPES_ACTION -> {
                actionSheet.hide()
                addToCreatedRecipes(recipeId)
            }
            else -> Logger.error("Invalid menu option ${menuItem.action}")
        }
    }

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
        legacyNavigation.onToggleBookmark(recipeId)
    }

    companion object {
        private const val NOTIFICATION_PERMISSION_BOTTOM_SHEET_FRAGMENT_TAG =
            "notification permission bottom sheet fragment"
        private const val NOTIFICATION_BANNER_PRESSED = "notification_banner_pressed"
    }
}
