package app.purchase

/** State of the user's store purchase: verified by the backend, bought but not completed, or none found. */
enum class SubscriptionStatusKind {
    COMPLETED,
    UNCOMPLETED,
    UNVERIFIED
}
