package app.onboarding

import androidx.annotation.RawRes
import androidx.annotation.StringRes

/**
 * One page of the app tour, read from an entry of the onboarding items array.
 */
data class OnboardingItemState(
    @RawRes val animation: Int,
    @StringRes val title: Int,
    @StringRes val description: Int
)
