/*
 * Supplies the explore URL by fetching the home document and mapping it with a new
 * ExploreUrlMapper per call; mapping errors become errors of the Single.
 */
package app.home2

import io.reactivex.rxjava3.core.Single
import home.ExploreUrlRepository
import homerepository.HomeRepository

class HomeTabRepository(
    private val homeRepository: HomeRepository
) : ExploreUrlRepository {

    companion object {}

    override fun getExploreUrl(defaultTabExplore: String): Single<String> {
        return homeRepository.getHome().map(ExploreUrlMapper(defaultTabExplore))
    }
}
