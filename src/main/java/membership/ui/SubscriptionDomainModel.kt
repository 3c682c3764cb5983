package membership.ui

import app.purchase.SubscriptionStatusKind
import app.purchase2.ProductResult
import profile.model.ProfileInfo
import subscription.recipes.Subscription

/** The membership data, loaded together: the user, the subscription, the store's products and the purchase state. */
data class SubscriptionDomainModel(
    val profileInfo: ProfileInfo,
    val subscription: Subscription,
    val productResult: ProductResult,
    val isSubscriptionManageEnabled: Boolean,
    val subscriptionStatusKind: SubscriptionStatusKind
)
