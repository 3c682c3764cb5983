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

    /** The profile's picture URLs (none while it has no picture), loaded once. */
    fun observeProfilePictures(): Flowable<List<String>> =
        loadCommunityProfile().map { profile -> listOf(profile.picture).filter { it.isNotEmpty() } }.toFlowable()

    private fun update(username: String, description: String, picture: String?): Completable =
        profileUrl().flatMap { api.updatePrivateProfile(it, PrivateProfileUserInfoDto(username, description, picture)) }.ignoreElement()
}
