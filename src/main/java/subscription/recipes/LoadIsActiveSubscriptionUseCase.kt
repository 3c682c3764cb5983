package subscription.recipes

import io.reactivex.rxjava3.core.Single

/** True when the user's subscription is active. */
class LoadIsActiveSubscriptionUseCase(private val subscriptionRepository: SubscriptionRepository) {
    fun loadIsActiveSubscription(): Single<Boolean> =
        subscriptionRepository.getSubscription(false).map { it.active }
}
