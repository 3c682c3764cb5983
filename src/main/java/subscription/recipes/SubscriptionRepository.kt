package subscription.recipes

import io.reactivex.rxjava3.core.Single

/**
 * The user's subscription as the ownership service reports it. The last answer is kept for the life
 * of the process and handed out again unless a reload is forced.
 */
class SubscriptionRepository(private val ownershipRepository: OwnershipRepository) {

    @Volatile
    private var subscription: Subscription? = null

    fun getSubscription(forceReload: Boolean): Single<Subscription> {
        val cached = subscription
        return if (!forceReload && cached != null) {
            Single.just(cached)
        } else {
            ownershipRepository.getSubscriptions().doOnSuccess { subscription = it }
        }
    }
}
