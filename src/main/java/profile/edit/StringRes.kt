package profile.edit

/**
 * Represents a string resource with optional format arguments.
 * Used for UI messages that reference string resources.
 */
data class StringRes(
    val resId: Int,
    val formatArgs: List<Any> = emptyList()
)
