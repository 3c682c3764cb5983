package app.data

/**
 * Passes straight through to the repository and adds no caching or checks.
 */
class TrackingPreferenceDataSource(private val repository: SavedCollectionRepository) {

    fun setTrackingPreference(enabled: Boolean) = repository.setTrackingPreference(enabled)
}
