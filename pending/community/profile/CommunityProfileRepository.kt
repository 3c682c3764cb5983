package community.profile

import app.keyvalue.ObserveKeyValue
import app.purchase.PrivateProfile
import app.storage.KeyValueRepository
import gf.b_2
import gf.i_2
import gf.w_2

/**
 * Values live under the four string keys below, so renaming a key orphans data already saved under
 * it.
 */
internal class CommunityProfileRepository(
    private val keyValueRepository: KeyValueRepository,
    private val observeKeyValue: ObserveKeyValue
) : ProfileRepository {

    override fun saveProfile(profile: PrivateProfile): b_2 {
        // Picture is saved through savePicture; all four keys are written from the one profile.
        return keyValueRepository.put(USERNAME, profile.username)
            .g(keyValueRepository.put(DESCRIPTION, profile.description))
            .g(keyValueRepository.put(CLOUDINARY_PUBLIC_ID, profile.cloudinaryPublicId))
            .g(savePicture(profile))
    }

    override fun load(): w_2<PrivateProfile> {
        return w_2.w {
            readProfile()
        }
    }

    override fun observeUsername(): i_2<String> {
        // Observes the same key saveProfile writes, so a save feeds this stream.
        return observeKeyValue.observe(USERNAME)
    }

    override fun observePicture(): i_2<String> {
        return observeKeyValue.observe(PICTURE)
    }

    /**
     * Keys never saved read as "", so an unsaved profile loads with every field empty rather than
     * failing.
     */
    private fun readProfile(): PrivateProfile =
        PrivateProfile(
            keyValueRepository.get(USERNAME, ""),
            keyValueRepository.get(DESCRIPTION, ""),
            keyValueRepository.get(PICTURE, ""),
            keyValueRepository.get(CLOUDINARY_PUBLIC_ID, "")
        )

    private fun savePicture(profile: PrivateProfile): b_2 {
        return keyValueRepository.put(PICTURE, profile.picture)
    }

    private companion object {
        const val USERNAME = "community profile username"
        const val PICTURE = "community profile picture"
        const val DESCRIPTION = "community profile description"
        const val CLOUDINARY_PUBLIC_ID = "community profile cloudinary public id"
    }
}
