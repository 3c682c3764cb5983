package app.shoppinglist.domain

/** An additional item as the store hands it out for a change or a sync: localId is the row, id the server's. */
data class SimpleAdditionalItem(
    val localId: String,
    val id: String,
    val name: String,
    val owned: Boolean,
    val ownedTimestamp: Long?,
)
