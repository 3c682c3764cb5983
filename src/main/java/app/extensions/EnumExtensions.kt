/*
 * Finds the SubscriptionSource whose exact name matches this string, else null.
 */
package app.extensions

import subscription.recipes.Subscription.SubscriptionSource

fun String.findByName(): SubscriptionSource? {
    return SubscriptionSource.values().firstOrNull { it.name == this }

}
