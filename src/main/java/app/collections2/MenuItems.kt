/*
 * Builds and trims collection menus. The add helpers change the given ArrayList in place and
 * return it for chaining, some only when a flag holds; an index of 0, the default, puts the item
 * first. filterMenuItems returns a new list: it first drops create and import recipe entries the
 * user lacks privileges for, then drops create list unless both flags allow it.
 */
package app.collections2

import app.menu.MenuItem2
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel

fun ArrayList<MenuItem2>.addDownloadItem(isDownloaded: Boolean, index: Int = 0): ArrayList<MenuItem2> = apply {
    if (isDownloaded) {
        add(index, MenuItem2(DownloadMenuOption.REMOVE_DOWNLOAD))
    }
}

fun ArrayList<MenuItem2>.addMoveItem(index: Int): ArrayList<MenuItem2> = apply {
    add(index, MenuItem2(MoveKind.MOVE))
}

fun ArrayList<MenuItem2>.addRemoveItem(): ArrayList<MenuItem2> = apply {
    add(MenuItem2(RemoveMenuOption.REMOVE))
}

fun ArrayList<MenuItem2>.addShareItem(
    sharingEnabled: Boolean,
    isPublished: Boolean,
    index: Int = 0
): ArrayList<MenuItem2> = apply {
    if (sharingEnabled && isPublished) {
        add(index, MenuItem2(ShareMenuOption.SHARE_COLLECTION))
    }
}

internal fun List<MenuItem2>.filterMenuItems(
    privileges: RecipePrivilegesViewModel,
    listsEnabled: Boolean,
    importEnabled: Boolean,
) = this
    .filter { menuItem ->
        filterPrivileges(privileges).none { predicate -> predicate(menuItem) }
    }
    .let {
        // Create list stays only when both flags are true; with lists enabled but import disabled
        // it is still removed.
        filterCreateList(it, listsEnabled, importEnabled)
    }


private fun filterCreateList(
    menuItems: List<MenuItem2>,
    listsEnabled: Boolean,
    importEnabled: Boolean,
) = when {
    listsEnabled && importEnabled -> menuItems
    else -> menuItems.filterNot { it.option == CreateMenuOption.CREATE_LIST }
}

private fun filterPrivileges(
    userPrivileges: RecipePrivilegesViewModel
): List<(MenuItem2) -> Boolean> {
    // Each predicate marks an item for removal, and filterMenuItems keeps an item only when no
    // predicate matches it.
    return listOf(
        {
            it.option == CreateMenuOption.CREATE_RECIPE
                    && !userPrivileges.create
        },
        {
            it.option == CreateMenuOption.IMPORT_RECIPE
                    && !userPrivileges.`import`
        },
    )
}

/**
 * Completes a custom collection's menu: the download item when it holds recipes, the share item
 * when sharing is enabled.
 */
fun ArrayList<MenuItem2>.addCollectionItems(sharingEnabled: Boolean, hasRecipes: Boolean): ArrayList<MenuItem2> = apply {
    // Passing size as the index appends, so the download item follows the existing entries and the
    // share item follows it; isPublished is fixed at true, so only sharingEnabled decides the
    // share item.
    addDownloadItem(hasRecipes, size)
    addShareItem(sharingEnabled, true, size)
}

/** Appends the share item when [isSharingAvailable] and the menu has none yet. */
fun ArrayList<MenuItem2>.addSharingItem(isSharingAvailable: Boolean): ArrayList<MenuItem2> = apply {
    if (isSharingAvailable && none { it.option == ShareMenuOption.SHARE_COLLECTION }) add(MenuItem2(ShareMenuOption.SHARE_COLLECTION))
}
