package app.features

import io.reactivex.rxjava3.core.Completable
import subscription.recipes.LoadIsActiveSubscriptionUseCase
import subscription.recipes.SubscriptionRepository

/**
 * Completes when the user holds an active, full subscription. Fails with ConfigLoadException when
 * no subscription is active, and with ConfigParseException when the active one is not full.
 */
class CheckSubscriptionUseCase(
    private val loadIsActiveSubscriptionUseCase: LoadIsActiveSubscriptionUseCase,
    private val subscriptionRepository: SubscriptionRepository
) {
    operator fun invoke(): Completable = check()

    fun check(): Completable =
        loadIsActiveSubscriptionUseCase.loadIsActiveSubscription().flatMapCompletable { active ->
            if (!active) {
                Completable.error(ConfigLoadException())
            } else {
                subscriptionRepository.getSubscription(false).flatMapCompletable { subscription ->
                    if (subscription.level.isFull()) Completable.complete() else Completable.error(ConfigParseException())
                }
            }
        }
}
