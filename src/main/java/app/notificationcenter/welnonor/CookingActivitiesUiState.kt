/*
 * Screen state holding the activity rows plus an optional error message resource id.
 */
package app.notificationcenter.welnonor

data class CookingActivitiesUiState(
    val cookingActivities: List<WelnoNorUiState> = emptyList(),
    val errorMessage: Int? = null
) {

    val isEmpty: Boolean
        get() = cookingActivities.isEmpty()
}
