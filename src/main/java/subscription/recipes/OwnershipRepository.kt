package subscription.recipes

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** What the user owns: single recipes and the subscription. */
interface OwnershipRepository {
    fun syncOwnedRecipes(): Completable
    fun getOwnedRecipes(remote: Boolean): Single<List<String>>
    fun getSubscriptions(): Single<Subscription>
}
