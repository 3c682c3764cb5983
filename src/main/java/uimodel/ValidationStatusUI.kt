package uimodel

/** The store purchase's validation status, as the purchase screen reacts to it. */
enum class ValidationStatusUI {
    COMPLETED,
    UNCOMPLETED,
    UNVERIFIED
}
