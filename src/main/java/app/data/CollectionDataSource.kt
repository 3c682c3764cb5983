/*
 * Passes the collection id straight to the repository's deleteCustomList and returns its result.
 */
package app.data

class CollectionDataSource(private val repository: SavedCollectionRepository) {

    fun getCollection(collectionId: String) = repository.deleteCustomList(collectionId)
}
