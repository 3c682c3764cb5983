package sharing

import app.recipes.RecipeCollection
import io.reactivex.rxjava3.core.Single

/** Makes the link that shares a collection, under the given market URL. */
interface ShareLinkProvider {
    fun createShareLink(marketUrl: String, collection: RecipeCollection): Single<String>
}
