package subscription.recipes

import io.reactivex.rxjava3.core.Single

/** Tells whether the user's subscription is a full one. */
class SubscriptionUseCase(private val subscriptionRepository: SubscriptionRepository) {

    fun execute(): Single<Boolean> = subscriptionRepository.getSubscription(false).map { it.level.isFull() }
}
