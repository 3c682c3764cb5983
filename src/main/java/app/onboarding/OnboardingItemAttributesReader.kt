/*
 * Builds an onboarding item state from a styled attribute array. It reads the animation, title and
 * description resource ids at indexes 0 to 2, using 0 where one is absent. It then recycles the
 * array, so callers must not use it afterwards.
 */
package app.onboarding

import android.content.res.TypedArray
import app.realm.ViewTypes as AttributesReader

object OnboardingItemAttributesReader: AttributesReader<OnboardingItemState> {
    override fun parse(array: TypedArray): OnboardingItemState {
        val animation = array.getResourceId(0, 0)
        val title = array.getResourceId(1, 0)
        val description = array.getResourceId(2, 0)
        array.recycle()
        return OnboardingItemState(animation, title, description)
    }
}
