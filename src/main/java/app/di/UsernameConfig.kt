/*
 * Pairs a username channel type with an optional display prefix.
 */
package app.di

data class UsernameConfig(
    val usernameType: ContactChannelType,
    val usernameDisplayPrefix: String?
)
