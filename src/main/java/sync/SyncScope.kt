package sync

/**
 * A scope that a page may ask the app to sync: [argument] is its name in the page's sync URL,
 * [scope] the name the sync workers get, [action] the sync action that carries it. NONE has no
 * action, so an unknown argument syncs nothing.
 */
enum class SyncScope(val argument: String, val scope: String, val action: String) {
    SHOPPING_LIST("shoppinglist", "ShoppingList", "com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL"),
    MY_RECIPES("myrecipes", "MyRecipeDownload", "com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL"),
    SYNC_ACTIONS("syncactions", "SyncAction", "com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL"),
    OWNERSHIP("ownership", "Ownership", "com.garrorio.evromex.ACTION_TRIGGER_OWNERSHIP_SYNC"),
    NONE("", "", ""),
}
