/*
 * Combines the community profile picture and name streams into one RecipeProfileInfo stream. Each
 * read zips fresh repository streams, so the nth picture list pairs with the nth name list, and
 * output ends once either stream completes.
 */
package app.community3

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction

class ProfileInfoSource(
    private val communityProfileRepository: CommunityProfileRepository
) {

    private object ProfileInfoZipper {
        fun combineProfileInfo(
            profilePictures: List<String>,
            profileNames: List<String>
        ): RecipeProfileInfo {
            // For example, pictures [a, b] with names [] give image a and an empty name.
            val profileImage = profilePictures.firstOrNull().orEmpty()
            val profileName = profileNames.firstOrNull().orEmpty()
            return RecipeProfileInfo(
                profileImage = profileImage,
                profileName = profileName
            )
        }
    }

    val profileInfo: Flowable<RecipeProfileInfo>
        get() = Flowable.zip(
            communityProfileRepository.observeProfilePictures(),
            communityProfileRepository.observeProfileNames(),
            BiFunction { profilePictures, profileNames ->
                ProfileInfoZipper.combineProfileInfo(profilePictures, profileNames)
            }
        )
}
