/*
 * Pairs a profile image and name, either of which may be null.
 */
package app.community3

data class RecipeProfileInfo(
    val profileImage: String?,
    val profileName: String?
)
