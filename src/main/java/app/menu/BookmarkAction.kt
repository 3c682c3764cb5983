/*
 * Menu options for the bookmark item: one plain add state and two highlighted remove states,
 * chosen by addBookmarkItem from its bookmark and content-credibility flags.
 */
package app.menu

import app.attrs.ImageResources
import app.attrs.ResourceIds

internal enum class BookmarkAction(
    override val iconRes: Int,
    override val labelRes: Int,
    override val highlighted: Boolean = false,
) : MenuOption {
    ADD_BOOKMARK(ImageResources.bookmark, ResourceIds.addBookmark),
    REMOVE_BOOKMARK_HIGHLIGHTED(ImageResources.bookmark, ResourceIds.removeBookmark, true),
    REMOVE_CIRCLE_HIGHLIGHTED(ImageResources.circle, ResourceIds.removeCircle, true),
}
