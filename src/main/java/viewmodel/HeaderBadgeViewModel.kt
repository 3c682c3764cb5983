package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the For You header shows its extra action (the cooking center) with a badge. */
class HeaderBadgeViewModel : ViewModel() {

    private val _hasBadge = MutableStateFlow(false)
    val hasBadge: StateFlow<Boolean> = _hasBadge

    fun init() = Unit
}
