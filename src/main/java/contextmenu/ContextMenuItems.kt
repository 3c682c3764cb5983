package contextmenu

import app.menu.BookmarkAction
import app.menu.CookTodayAction
import app.menu.ListAddAction
import app.menu.MenuItem2

/** The rows of a recommended recipe's context menu; the bookmark row follows the recipe's bookmark state. */
object ContextMenuItems {
    fun create(isBookmarked: Boolean): List<MenuItem2> =
        (listOf(CookTodayAction.COOK_TODAY) + ListAddAction.entries +
            (if (isBookmarked) BookmarkAction.REMOVE_BOOKMARK_HIGHLIGHTED else BookmarkAction.ADD_BOOKMARK))
            .map { MenuItem2(it) }
}
