package onboarding

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import onboardingstate.OnboardingState

class OnboardingStateViewModel : ViewModel() {

    private val _onboardingState = MutableStateFlow(OnboardingState.SHOWN)
    val onboardingState: StateFlow<OnboardingState> = _onboardingState

    /** Once the screen has been left and resumed, the hint has been seen. */
    private var resumed = false

    fun onResume() {
        if (resumed) _onboardingState.value = OnboardingState.DONE
        resumed = true
    }
}
