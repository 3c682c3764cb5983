package app.foryou.state

/** The profile button of the For You header: the user's picture ("" for none), ringed while selected. */
sealed interface ProfileState {

    data class Content(val imageUrl: String, val isSelected: Boolean) : ProfileState
}
