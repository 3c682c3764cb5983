package subscription.recipes

import io.reactivex.rxjava3.core.Single

/** Tells whether the user has no paid subscription at all. */
class LoadIsFreeMemberUseCase(private val subscriptionRepository: SubscriptionRepository) {

    fun execute(): Single<Boolean> = subscriptionRepository.getSubscription(false).map { it.level.isNone() }
}
