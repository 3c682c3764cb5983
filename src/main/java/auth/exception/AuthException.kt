/*
 * Sealed auth errors, so a when over AuthException covers both without else; messages default to
 * empty.
 */
package auth.exception

sealed class AuthException(message: String) : Exception(message) {
    data class CodeGrantStateNotMatchingException(override val message: String = "") :
        AuthException(message)

    data class InvalidGrantException(override val message: String = "") : AuthException(message)
}
