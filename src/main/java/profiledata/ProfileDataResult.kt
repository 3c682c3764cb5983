package profiledata

import app.purchase.PrivateProfile
import subscription.recipes.Subscription

/** The profile page's data, loaded together: community profile, email, picture upload switch, subscription. */
data class ProfileDataResult(
    val privateUserProfile: PrivateProfile,
    val email: String?,
    val isImageUploadEnabled: Boolean,
    val subscription: Subscription
)
