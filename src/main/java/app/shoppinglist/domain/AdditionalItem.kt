package app.shoppinglist.domain

/** An item the user added to the list by name. */
data class AdditionalItem(
    val id: String,
    val localId: String? = null,
    val name: String,
    val icon: String?,
    val owned: Boolean,
    val ownedTimestamp: Long?,
) {
    val imageUrl: String? get() = icon
    val isOwned: Boolean get() = owned
    val position: Long? get() = ownedTimestamp
}
