/*
 * Updates the community profile, then stores the picture locally when needed. Without a picture
 * URL, only the name is sent, together with keepExistingPicture. With a URL, the EU region check
 * is read first and its answer goes into updateProfileWithPicture. The local save runs after the
 * remote update completes, and only for a non-null URL whose isPictureSaved is false.
 */
package app.community3

import app.bitmap2.BitmapContentResolverRepository
import app.region.AwsRegionEuRepository
import io.reactivex.rxjava3.core.Completable

class ProfileUpdater(
    private val repository: CommunityProfileRepository,
    private val bitmapContentResolverRepository: BitmapContentResolverRepository,
    private val loadIsAWSRegionEURepository: AwsRegionEuRepository
) {
    private fun saveProfilePictureOrComplete(
        profilePictureUrl: String?,
        isPictureSaved: Boolean
    ): Completable {
        return when {
            profilePictureUrl != null && !isPictureSaved -> {
                bitmapContentResolverRepository.savePicture(profilePictureUrl)
            }

            else -> {
                Completable.complete()
            }
        }
    }

    fun updateProfile(
        profileName: String,
        profilePictureUrl: String?,
        isPictureSaved: Boolean,
        keepExistingPicture: Boolean
    ): Completable {
        val profileUpdate: Completable = when {
            profilePictureUrl == null -> {
                repository.updateProfileName(profileName, keepExistingPicture)
            }

            else -> {
                loadIsAWSRegionEURepository.isAwsRegionEu()
                    .flatMapCompletable { isEuRegion ->
                        repository.updateProfileWithPicture(profileName, profilePictureUrl, isPictureSaved, isEuRegion)
                    }
            }
        }

        // andThen starts the save only after profileUpdate completes; if the update errors, the
        // save is skipped and the error propagates.
        return profileUpdate.andThen(saveProfilePictureOrComplete(profilePictureUrl, isPictureSaved))
    }
}
