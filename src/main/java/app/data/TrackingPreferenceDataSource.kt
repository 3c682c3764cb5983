/*
 * Forwards the refresh flag to the repository's getManagedCollections and returns its result.
 */
package app.data

class TrackingPreferenceDataSource(private val repository: SavedCollectionRepository) {

    fun execute(refresh: Boolean) = repository.getManagedCollections(refresh)
}
