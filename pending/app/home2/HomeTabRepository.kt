package app.home2

import gf.w_2
import home.ExploreUrlRepository
import repository.HomeRepository

class HomeTabRepository(
    private val homeRepository: HomeRepository
) : ExploreUrlRepository {

    companion object

    /**
     * Each home document is mapped to its explore link, with defaultTabExplore as the initial tab.
     */
    override fun getExploreUrl(defaultTabExplore: String): w_2<String> {
        return homeRepository.home.map(ExploreUrlMapper(defaultTabExplore))
    }
}
