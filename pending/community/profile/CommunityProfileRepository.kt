/*
 * Stores a PrivateProfile as four separate string entries in a key-value store and reads them
 * back. Saving chains one put per field. Loading builds the profile from four gets, each
 * defaulting to an empty string. The username and picture entries can also be watched as streams
 * through ObserveKeyValue.
 */
package community.profile

import app.keyvalue.ObserveKeyValue
import app.purchase.PrivateProfile
import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal class CommunityProfileRepository(
    private val keyValueRepository: KeyValueRepository,
    private val observeKeyValue: ObserveKeyValue
) : ProfileRepository {

    /**
     * The puts run one after another through andThen, username first and picture last. If any put
     * fails, the later ones are never subscribed, so a partly updated profile can remain stored.
     */
    override fun saveProfile(profile: PrivateProfile): Completable {
        return keyValueRepository.put(USERNAME, profile.username)
            .andThen(keyValueRepository.put(DESCRIPTION, profile.description))
            .andThen(keyValueRepository.put(CLOUDINARY_PUBLIC_ID, profile.cloudinaryPublicId))
            .andThen(savePicture(profile))
    }

    override fun load(): Single<PrivateProfile> {
        // The store is read on each subscription rather than when load is called, so every
        // subscriber sees the current values.
        return Single.fromCallable {
            readProfile()
        }
    }

    override fun observeUsername(): Flowable<String> {
        return observeKeyValue.observe(USERNAME)
    }

    override fun observePicture(): Flowable<String> {
        return observeKeyValue.observe(PICTURE)
    }

    private fun readProfile(): PrivateProfile =
        PrivateProfile(
            keyValueRepository.get(USERNAME, ""),
            keyValueRepository.get(DESCRIPTION, ""),
            keyValueRepository.get(PICTURE, ""),
            keyValueRepository.get(CLOUDINARY_PUBLIC_ID, "")
        )

    private fun savePicture(profile: PrivateProfile): Completable {
        return keyValueRepository.put(PICTURE, profile.picture)
    }

    private companion object {
        const val USERNAME = "community profile username"
        const val PICTURE = "community profile picture"
        const val DESCRIPTION = "community profile description"
        const val CLOUDINARY_PUBLIC_ID = "community profile cloudinary public id"
    }
}
