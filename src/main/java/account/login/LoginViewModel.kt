/*
 * Holds the username, password, optional username prefix and channel type entered for login.
 */
package account.login

import app.di.ContactChannelType

data class LoginViewModel(
    val username: String,
    val password: String,
    val usernamePrefix: String?,
    val usernameType: ContactChannelType
)
