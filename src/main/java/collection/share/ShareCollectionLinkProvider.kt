/*
 * Turns a recipe collection into a Firebase Dynamic Link string. The deep link is the market URL
 * with a shareCollection path, plus query parameters for the joined recipe ids and the collection
 * title. It is wrapped with Android and iOS app parameters under the sharing domain. The
 * constructor supplies every key, id and limit, so the one method keeps no state of its own.
 */
package collection.share

import android.net.Uri
import app.recipes.RecipeCollection
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import io.reactivex.rxjava3.core.Single
import sharing.ShareLinkProvider

class ShareCollectionLinkProvider(
    private val customSchemeUri: String,
    private val applicationId: String,
    private val iOSBundleId: String,
    private val iOSAppStoreId: String,
    private val collectionSharingRecipesQuery: String,
    private val collectionSharingTitleQuery: String,
    private val collectionSharingRecipesSeparator: String,
    private val collectionSharingDomain: String,
    private val recipeLimit: Int
) : ShareLinkProvider {
    override fun createShareLink(marketUrl: String, collection: RecipeCollection): Single<String> {
        // The link is built inside fromCallable, so nothing runs until subscription, and any
        // exception from Uri parsing or the builder reaches the subscriber as an error.
        return Single.fromCallable {
            // buildDynamicLink assembles the long link locally. For example, with recipeLimit 3,
            // ids a, b, c and d, and separator ",", the recipes parameter holds a,b,c.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setDomainUriPrefix("https://$collectionSharingDomain")
                .setAndroidParameters(DynamicLink.AndroidParameters.Builder(applicationId)
                    .setMinimumVersion(97)
                    .build())
                .setIosParameters(DynamicLink.IosParameters.Builder(iOSBundleId)
                    .setCustomScheme(customSchemeUri)
                    .setAppStoreId(iOSAppStoreId)
                    .setMinimumVersion("5.5.6")
                    .build())
                // Only the first recipeLimit recipe ids are put into the link
                .setLink(Uri.parse(marketUrl).buildUpon()
                    .appendPath("shareCollection")
                    .appendQueryParameter(
                        collectionSharingRecipesQuery,
                        collection.take(recipeLimit)
                            .joinToString(collectionSharingRecipesSeparator) { it.id })
                    .appendQueryParameter(collectionSharingTitleQuery, collection.title)
                    .build())
                .buildDynamicLink().uri.toString()
        }
    }
}
