/*
 * Holds family name, given name and email, each possibly null.
 */
package profile.model

data class ProfileInfo(
    val familyName: String?,
    val givenName: String?,
    val email: String?
)
