package collection.share

import android.net.Uri
import app.recipes.RecipeCollection
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.androidParameters
import com.google.firebase.dynamiclinks.dynamicLink
import com.google.firebase.dynamiclinks.dynamicLinks
import com.google.firebase.dynamiclinks.iosParameters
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
        // fromCallable defers building the link until subscription, so an exception from the
        // builder reaches the subscriber as onError instead of being thrown here.
        return Single.fromCallable {
            Firebase.dynamicLinks.dynamicLink {
                domainUriPrefix = "https://$collectionSharingDomain"
                androidParameters(applicationId) {
                    minimumVersion = 97
                }
                iosParameters(iOSBundleId) {
                    customScheme = customSchemeUri
                    appStoreId = iOSAppStoreId
                    minimumVersion = "5.5.6"
                }
                // Only the first recipeLimit recipe ids are put into the link
                link = Uri.parse(marketUrl).buildUpon()
                    .appendPath("shareCollection")
                    .appendQueryParameter(
                        collectionSharingRecipesQuery,
                        collection.take(recipeLimit)
                            .joinToString(collectionSharingRecipesSeparator) { it.id })
                    .appendQueryParameter(collectionSharingTitleQuery, collection.title)
                    .build()
            }.uri.toString()
        }
    }
}
