package app.token

import io.reactivex.rxjava3.core.Single

/**
 * The session's tokens as the root home loader sees them. The repository is looked up on first
 * use: it loads the sign-in service's home through the root home loader itself.
 */
class TokenSource(tokenRepository: () -> TokenRepository) {

    private val tokenRepository by lazy(tokenRepository)

    fun isTokenValid(): Single<Boolean> = tokenRepository.isTokenValid()
}
