package billing

import com.evromex.android.foundation.data.home.profile.ResetPasswordRequestDto
import gf.b_2
import gf.w_2
import home.HomeRepository
import links.toUrl
import profile.ProfileRepositoryContract
import storage.KeyValueRepository

class ProfileRepository(
    private val keyValueRepository: KeyValueRepository,
    private val profileApi: ProfileApi,
    private val profileHomeRepository: HomeRepository,
    private val profileAuthApi: ProfileAuthApi
) : ProfileRepositoryContract {

    /**
     * A missing key defaults to "false". toBoolean treats anything other than "true" (ignoring
     * case) as false.
     */
    private fun readInitialLegalUpdateCheckDone(): Boolean = keyValueRepository
        .get(
            INITIAL_LEGAL_UPDATE_CHECK_DONE,
            false.toString()
        )
        .toBoolean()


    /**
     * Without a deleteAccount link, the API is never called and the result fails with a
     * RuntimeException.
     */
    override fun deleteAccount(): b_2 =
        profileHomeRepository.loadHome()
            .s { profileHome ->
                profileHome.getLinks()
                    .deleteAccount
                    ?.let { profileApi.deleteAccount(url = it.toUrl()) }
                    ?: b_2.B(RuntimeException("could not load delete account"))
            }

    /**
     * A missing legalUpdate link gives an empty URL, the same result as a response with no update.
     */
    override fun getLegalUpdateUrl(): w_2<String> = profileHomeRepository.loadHome()
        .r { profileHome ->
            profileHome.getLinks()
                .legalUpdate
                ?.let {
                    profileAuthApi.getLegalUpdate(url = it.toUrl())
                        .r(LegalUpdateResponseMapper::toLegalUpdateUrl)
                }
                ?: w_2.y("")
        }

    override fun resetPassword(userName: String): b_2 {
        return profileHomeRepository.loadHome()
            .s { profileHome ->
                checkNotNull(profileHome.getLinks().resetPassword) {
                    IllegalArgumentException("could not load profile home")
                }.let { link ->
                    profileApi.resetPassword(
                        url = link.toUrl(),
                        email = ResetPasswordRequestDto(userName = userName)
                    )
                }
            }
    }

    override fun isInitialLegalUpdateCheckDone(): w_2<Boolean> =
        w_2.w { readInitialLegalUpdateCheckDone() }

    override fun setInitialLegalUpdateCheckDone(done: Boolean): b_2 =
        keyValueRepository.put(INITIAL_LEGAL_UPDATE_CHECK_DONE, done.toString())

    private companion object {
        // This key is stored as text. Renaming it would make an already saved flag read as false.
        const val INITIAL_LEGAL_UPDATE_CHECK_DONE = "initial legal update check done"
    }

}
