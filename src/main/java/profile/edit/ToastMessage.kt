package profile.edit

/** A short message for the user, shown as a toast. */
sealed class ToastMessage {
    /** A message from a string resource, with its format arguments. */
    data class ResToastMessage(val stringRes: StringRes) : ToastMessage()
}
