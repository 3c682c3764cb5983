/*
 * Maps a ProfileDataResult to a ProfileUiModel, taking the username and picture from its
 * privateUserProfile and the email from the result itself; map and toUiModel return the same
 * value.
 */
package profile.mapper

import app.realm.Mapper
import com.evromex.android.profile.presentation.mainprofile.common.ProfileUiModel
import profiledata.ProfileDataResult

class ProfileUiMapper : Mapper<ProfileDataResult, ProfileUiModel> {

    override fun map(input: ProfileDataResult): ProfileUiModel = toUiModel(input)

    fun toUiModel(domainModel: ProfileDataResult): ProfileUiModel =
        domainModel.run {
            // The arguments are positional, so their order must stay username, email, picture.
            ProfileUiModel.create(
                privateUserProfile.username,
                email,
                privateUserProfile.picture,
            )
        }
}
