/*
 * Each read of communityProfile calls loadCommunityProfile() on the repository again.
 */
package app.community3

class CommunityProfileSingleProvider(
    private val repository: CommunityProfileRepository
) {
    val communityProfile
        get() = repository.loadCommunityProfile()
}
