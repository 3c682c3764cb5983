package app.di

/** What the user signs in with. */
enum class ContactChannelType {
    EMAIL,
    PHONE_NUMBER
}
