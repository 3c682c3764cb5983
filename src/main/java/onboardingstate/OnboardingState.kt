package onboardingstate

/** Whether the For You header still shows its onboarding hint. */
enum class OnboardingState { SHOWN, DONE }
