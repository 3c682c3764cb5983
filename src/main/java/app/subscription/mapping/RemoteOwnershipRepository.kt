/*
 * Serves owned recipe ids and the current subscription. A remote read, allowed only when the
 * feature flag does not disable it, gets the home document and reads the ownership link from it.
 * It fetches the ids from that URL, replaces the Realm copy with them and then returns them. Any
 * error in that chain, including a failed cast of the links, falls back to the stored ids.
 * Subscriptions always come from the network and are reduced to a single one by the mapper.
 */
package app.subscription.mapping

import app.realm.FeatureFlags
import com.evromex.android.foundation.data.home.ownership.OwnershipHomeLinksDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import homerepository.HomeRepository
import subscription.recipes.OwnershipRepository
import subscription.recipes.Subscription

class RemoteOwnershipRepository(
    private val api: OwnershipApi,
    private val subscriptionMapper: SubscriptionMapper,
    private val homeRepository: HomeRepository,
    private val dataSource: OwnedRecipeIdsDataSource,
) : OwnershipRepository {
    /**
     * Only clears the stored ids through the data source; nothing is fetched here.
     */
    override fun syncOwnedRecipes(): Completable =
        dataSource.migrateAll()

    override fun getOwnedRecipes(remote: Boolean): Single<List<String>> =
        if (remote && !FeatureFlags.isRemoteOwnershipDisabled()) {
            homeRepository.getHome().flatMap { homeDto ->
                val ownershipLinks = homeDto.links as OwnershipHomeLinksDto
                val url = ownershipLinks.ownershipRecipes?.href
                api.fetchOwnedRecipeIds(url)
            }.flatMap { recipeIds ->
                val ids = recipeIds.map { it.id }
                // toSingle emits the ids only after the save completes, so callers get the list
                // once it has been stored.
                dataSource.saveRecipeIds(ids).toSingle { ids }
            }.onErrorResumeNext {
                // Falls back to the locally stored ids when the remote request fails.
                dataSource.loadOwnedRecipeIds()
            }
        } else {
            // Local-only path, taken when remote is false or when the flag disables remote
            // ownership.
            dataSource.loadOwnedRecipeIds()
        }

    override fun getSubscriptions(): Single<Subscription> =
        homeRepository.getHome().flatMap { homeDto ->
            val ownershipLinks = homeDto.links as OwnershipHomeLinksDto
            val url = ownershipLinks.ownershipSubscriptions?.href
            // Unlike getOwnedRecipes, there is no local fallback here, so any error reaches the
            // caller.
            api.fetchSubscriptions(url)
        }.map { subscriptions -> subscriptionMapper.selectSubscription(subscriptions) }
}
