/*
 * Profile operations that each first load the home document from HomeRepository, then call the
 * link it carries for account deletion, password reset or legal updates. Link URLs are built with
 * toUrl and sent through the two Retrofit APIs. Whether the first legal update check has run is
 * kept in the key-value store as a "true" or "false" string.
 */
package billing

import com.evromex.android.foundation.data.home.profile.ProfileHomeLinksDto
import com.evromex.android.foundation.data.home.profile.ResetPasswordRequestDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import homerepository.HomeRepository
import app.links.toUrl
import profile.ProfileRepositoryContract
import app.keyvalue.KeyValueRepository

class ProfileRepository(
    private val keyValueRepository: KeyValueRepository,
    private val profileApi: ProfileApi,
    private val profileHomeRepository: HomeRepository,
    private val profileAuthApi: ProfileAuthApi
) : ProfileRepositoryContract {

    /**
     * An absent key defaults to "false", and toBoolean gives true only for "true" in any letter
     * case, so any other stored text reads as false.
     */
    private fun readInitialLegalUpdateCheckDone(): Boolean = keyValueRepository
        .get(
            INITIAL_LEGAL_UPDATE_CHECK_DONE,
            false.toString()
        )
        .toBoolean()


    override fun deleteAccount(): Completable =
        profileHomeRepository.getHome()
            .flatMapCompletable { profileHome ->
                (profileHome.links as ProfileHomeLinksDto)
                    .deleteAccount
                    ?.let { profileApi.deleteAccount(url = it.toUrl()) }
                    ?: Completable.error(RuntimeException("could not load delete account"))
            }

    /**
     * A missing legalUpdate link yields an empty URL rather than an error, unlike deleteAccount,
     * where a missing link fails the Completable.
     */
    override fun getLegalUpdateUrl(): Single<String> = profileHomeRepository.getHome()
        .flatMap { profileHome ->
            (profileHome.links as ProfileHomeLinksDto)
                .legalUpdate
                ?.let {
                    profileAuthApi.getLegalUpdate(url = it.toUrl())
                        .flatMap(LegalUpdateResponseMapper::toLegalUpdateUrl)
                }
                ?: Single.just("")
        }

    override fun resetPassword(userName: String): Completable {
        return profileHomeRepository.getHome()
            .flatMapCompletable { profileHome ->
                checkNotNull((profileHome.links as ProfileHomeLinksDto).resetPassword) {
                    IllegalArgumentException("could not load profile home")
                }.let { link ->
                    profileApi.resetPassword(
                        url = link.toUrl(),
                        email = ResetPasswordRequestDto(userName = userName)
                    )
                }
            }
    }

    /**
     * fromCallable defers the store read until subscription.
     */
    override fun isInitialLegalUpdateCheckDone(): Single<Boolean> =
        Single.fromCallable { readInitialLegalUpdateCheckDone() }

    override fun setInitialLegalUpdateCheckDone(done: Boolean): Completable =
        keyValueRepository.put(INITIAL_LEGAL_UPDATE_CHECK_DONE, done.toString())

    private companion object {
        const val INITIAL_LEGAL_UPDATE_CHECK_DONE = "initial legal update check done"
    }

}
