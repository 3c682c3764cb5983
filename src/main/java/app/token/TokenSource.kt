package app.token

import io.reactivex.rxjava3.core.Single

/** The session's tokens as the root home loader sees them. */
class TokenSource(private val tokenRepository: TokenRepository) {

    fun isTokenValid(): Single<Boolean> = tokenRepository.isTokenValid()
}
