package app.profile.model

import io.reactivex.rxjava3.core.Single
import profile.ProfileRepositoryContract

/** The URL of the legal update the signed-in user still has to accept; empty when there is none. */
class ObserveLegalUpdateUseCase(private val profileRepository: ProfileRepositoryContract) {
    fun observe(): Single<String> = profileRepository.getLegalUpdateUrl()
}
