package profile.mapper

import app.realm.Mapper
import com.evromex.android.profile.presentation.mainprofile.common.ProfileUiModel
import domain.ProfileDomainModel

class ProfileUiMapper : Mapper<ProfileDomainModel, ProfileUiModel> {

    override fun map(domainModel: ProfileDomainModel): ProfileUiModel = toUiModel(domainModel)

    fun toUiModel(domainModel: ProfileDomainModel): ProfileUiModel =
        domainModel.run {
            // The arguments are positional, so their order must stay username, customer id,
            // picture, app coins.
            ProfileUiModel.create(
                privateProfile.username,
                customerId,
                privateProfile.picture,
                appCoins,
            )
        }
}
