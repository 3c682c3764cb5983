/*
 * Each read of communityCompletable calls loadCommunityStatus() on the repository again.
 */
package app.community3

class CommunityProfileCompletableProvider(
    private val repository: CommunityProfileRepository
) {
    val communityCompletable
        get() = repository.loadCommunityStatus()
}
