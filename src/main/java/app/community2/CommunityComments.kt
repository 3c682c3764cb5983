/*
 * Holds whether community comments are enabled, plus an optional comment count.
 */
package app.community2

data class CommunityComments(
    val enabled: Boolean = false,
    val count: Int? = null,
)
