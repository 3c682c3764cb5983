package app.token

import io.reactivex.rxjava3.core.Single

/** The session's tokens: a refresh that emits the new access token, and the validity check. */
interface TokenRepository {

    fun revokeAllTokens(): Single<String>

    fun isTokenValid(): Single<Boolean>
}
