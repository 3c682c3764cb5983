package app.subscription.mapping

import Xg.GET
import Xg.Url
import com.evromex.android.foundation.data.ownership.OwnedRecipeIdDto
import com.evromex.android.foundation.data.ownership.SubscriptionDto
import gf.Single

/**
 * Endpoints take a full URL from the home links, so the annotations carry no path.
 */
interface OwnershipApi {
    @GET
    fun fetchOwnedRecipeIds(@Url url: String?): Single<List<OwnedRecipeIdDto>>

    @GET
    fun fetchSubscriptions(@Url url: String?): Single<List<SubscriptionDto>>
}
