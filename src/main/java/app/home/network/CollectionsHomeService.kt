/*
 * Retrofit endpoint that loads the collections home document from a full URL supplied at call time
 * rather than a fixed path.
 */
package app.home.network

import com.evromex.android.foundation.data.home.collections.CollectionsHomeLinksDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface CollectionsHomeService {

    @GET
    fun fetchCollectionsHome(@Url homeUrl: String?): Single<ScsHomeDto<CollectionsHomeLinksDto>>

}
