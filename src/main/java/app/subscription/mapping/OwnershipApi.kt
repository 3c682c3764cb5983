/*
 * Retrofit endpoints for owned recipe ids and subscriptions. Each call takes its full URL through
 * @Url, so no fixed path is declared.
 */
package app.subscription.mapping

import retrofit2.http.GET
import retrofit2.http.Url
import com.evromex.android.foundation.data.ownership.OwnedRecipeIdDto
import com.evromex.android.foundation.data.ownership.SubscriptionDto
import io.reactivex.rxjava3.core.Single

interface OwnershipApi {
    @GET
    fun fetchOwnedRecipeIds(@Url url: String?): Single<List<OwnedRecipeIdDto>>

    @GET
    fun fetchSubscriptions(@Url url: String?): Single<List<SubscriptionDto>>
}
