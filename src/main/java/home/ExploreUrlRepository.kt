package home

import io.reactivex.rxjava3.core.Single

/** The URL of the explore page, opening on the tab given (none when empty). */
interface ExploreUrlRepository {
    fun getExploreUrl(defaultTabExplore: String): Single<String>
}
