/*
 * Maps a private-profile response DTO to PrivateProfile, replacing each missing string with an
 * empty one. The public id is read from meta in both branches, so it is kept even when userInfo is
 * null.
 */
package profiles

import app.purchase.PrivateProfile
import app.realm.Mapper

import com.evromex.android.profile.data.community.model.PrivateProfileResponseDto
import com.evromex.android.profile.data.community.model.PrivateProfileUserInfoDto

class PrivateProfileMapper : Mapper<PrivateProfileResponseDto, PrivateProfile> {

    override fun map(dataModel: PrivateProfileResponseDto): PrivateProfile =
        dataModel.toProfile()

    /**
     * A null userInfo gives an empty username, description and picture, but still carries meta's
     * public id.
     */
    private fun PrivateProfileResponseDto.toProfile(): PrivateProfile =
        userInfo?.let { createProfile(it, extractCloudinaryPublicId()) } ?: PrivateProfile(
            username = "",
            description = "",
            picture = "",
            cloudinaryPublicId = extractCloudinaryPublicId()
        )

    /**
     * Each null field on the user-info DTO becomes an empty string in the profile.
     */
    fun createProfile(
        userInfo: PrivateProfileUserInfoDto,
        cloudinaryPublicId: String
    ) =
        PrivateProfile(
            username = userInfo.username ?: "",
            description = userInfo.description ?: "",
            picture = userInfo.picture ?: "",
            cloudinaryPublicId = cloudinaryPublicId
        )

    /**
     * Empty when meta or its cloudinaryPublicId is null.
     */
    private fun PrivateProfileResponseDto.extractCloudinaryPublicId() =
        meta?.cloudinaryPublicId ?: ""
}
