package sync

/**
 * What a sync request asks for: ALL enqueues every sync worker type, any other entry the one
 * worker type of that id.
 */
enum class SyncWorkType {
    ALL,
    ShoppingList,
    SyncAction,
    MyRecipeDownload,
    Planner,
    Ownership,
    CustomerRecipes,
    PushToken,
    RmiDevices,
    NotificationCenter,
}
