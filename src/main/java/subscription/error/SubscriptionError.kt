/*
 * Lists the subscription error cases, each carrying optional string resources for a title and
 * message and a drawable resource for an icon.
 */
package subscription.error

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.attrs.ImageResources
import app.attrs.ResourceIds

enum class SubscriptionError(
    @StringRes val titleRes: Int? = null,
    @StringRes val messageRes: Int? = null,
    @DrawableRes val iconRes: Int? = null,
) {
    /**
     * All three resources stay null here, so bindSubscriptionError passes 0 for each.
     */
    GENERIC_ERROR,
    NO_ACTIVE_SUBSCRIPTION(
        titleRes = ResourceIds.noActiveSubscriptionTitle,
        messageRes = ResourceIds.noActiveSubscriptionMessage,
        iconRes = ImageResources.subscriptionErrorImage,
    ),
    NO_FULL_SUBSCRIPTION(
        titleRes = ResourceIds.noFullSubscriptionTitle,
        messageRes = ResourceIds.noFullSubscriptionMessage,
        iconRes = ImageResources.subscriptionErrorImage,
    ),
}
