package app.tracking

import app.menu.CollectionMenuItem

/** The collection menu choices that are tracked, with their analytics values. */
enum class TrackingValue(override val analyticsValue: String) : CollectionMenuItem {
    VALUE_COLLECTION_INTERACTION_RENAME_COLLECTION("rename_collection"),
    VALUE_COLLECTION_INTERACTION_DELETE_COLLECTION("delete_collection"),
    VALUE_COLLECTION_INTERACTION_SHARE_COLLECTION("share_collection")
}
