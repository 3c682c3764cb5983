package app.community3

import app.links.toUrl
import app.purchase.PrivateProfile
import com.evromex.android.foundation.data.home.profile.CommunityProfileHomeLinksDto
import com.evromex.android.profile.data.community.model.PrivateProfileUserInfoDto
import homerepository.HomeRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import profiles.PrivateProfileMapper

/** The user's community profile (name, description, picture) on the community profile service. */
class CommunityProfileRepository(
    private val homeRepository: HomeRepository,
    private val api: CommunityProfileApi,
    private val mapper: PrivateProfileMapper
) {

    private fun profileUrl(): Single<String> = homeRepository.getHome().map { home ->
        checkNotNull((home.links as CommunityProfileHomeLinksDto).privateProfile) { "could not load community profile home" }.toUrl()
    }

    fun loadCommunityProfile(): Single<PrivateProfile> =
        profileUrl().flatMap(api::getPrivateProfile).map(mapper::map)

    /** The avatar pictures offered for the profile. */
    fun loadCommunityStatus(): Single<List<String>> = homeRepository.getHome().flatMap { home ->
        api.getAvatars(checkNotNull((home.links as CommunityProfileHomeLinksDto).avatars) { "could not load community avatars" }.toUrl())
    }

    /** The profile's picture URLs (none while it has no picture), loaded once. */
    fun observeProfilePictures(): Flowable<List<String>> =
        loadCommunityProfile().map { profile -> listOf(profile.picture).filter { it.isNotEmpty() } }.toFlowable()

    /** The profile's names (none while it has no name), loaded once. */
    fun observeProfileNames(): Flowable<List<String>> =
        loadCommunityProfile().map { profile -> listOf(profile.username).filter { it.isNotEmpty() } }.toFlowable()

    /** Sends [username], keeping the description, and the current picture when [keepExistingPicture], else none. */
    fun updateProfileName(username: String, keepExistingPicture: Boolean): Completable =
        loadCommunityProfile().flatMapCompletable { profile ->
            update(username, profile.description, profile.picture.takeIf { keepExistingPicture && it.isNotEmpty() })
        }

    /**
     * Sends [username] with the picture at [pictureUrl], keeping the description. A picture already
     * saved on the image host ([isPictureSaved]) is sent as it is; one on the device would first go
     * to the image host of the user's region ([isEuRegion]), and that upload is not in the build yet.
     */
    fun updateProfileWithPicture(username: String, pictureUrl: String, isPictureSaved: Boolean, isEuRegion: Boolean): Completable =
        if (!isPictureSaved) {
            Completable.error(UnsupportedOperationException("uploading a device picture (EU region: $isEuRegion) is not in the build"))
        } else {
            loadCommunityProfile().flatMapCompletable { profile -> update(username, profile.description, pictureUrl) }
        }

    private fun update(username: String, description: String, picture: String?): Completable =
        profileUrl().flatMap { api.updatePrivateProfile(it, PrivateProfileUserInfoDto(username, description, picture)) }.ignoreElement()
}
