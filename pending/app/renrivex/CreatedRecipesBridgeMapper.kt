/*
 * Turns a list of customer recipes, the owner's profile info and a design flag into one read-only
 * Collection2 with a fixed id and type and a localized title. The private extension maps each
 * recipe to a CollectionItem, giving every item the same profile name and image. Items keep the
 * input order, and an empty list yields a collection with no items.
 */
package app.renrivex

import android.content.Context
import androidx.core.content.ContextCompat
import app.collection.Collection2
import app.collection.CollectionEntry.CollectionItem
import app.collection.CollectionType
import app.community3.RecipeProfileInfo
import app.attrs.ColorResources
import app.deeplink3.NotificationStrings
import app.domain.CustomerRecipe
import app.domain.CustomerRecipeVisibility
import app.extensions.localeWrapper
import locale.LoadLocaleUseCase
import app.realm.Mapper
import app.rx.replaceTransformationTokens
import java.util.Date

/**
 * imageSize goes to every item's image URL, together with the fixed size string built in
 * toCollectionItem.
 */
class GaltaRexMapper(
    private val context: Context,
    private val loadLocaleUseCase: LoadLocaleUseCase,
    private val imageSize: String,
) : Mapper<Triple<List<CustomerRecipe>, RecipeProfileInfo, Boolean>, Collection2> {
    override fun map(
        domainModel: Triple<List<CustomerRecipe>, RecipeProfileInfo, Boolean>,
    ): Collection2 {
        val (galtaRex, profileInfo, designChangesEnabled) = domainModel
        // lastModified is set to the moment of mapping, so each call, including every emission
        // from the search stream, gets a new timestamp.
        return Collection2(
            id = "CUSTOMER_RECIPES",
            collectionType = CollectionType.CUSTOMER_RECIPES,
            title = context.localeWrapper(loadLocaleUseCase).getString(NotificationStrings.galtaRexTitle),
            noValue = "",
            thumbnails = emptyList(),
            addPlateItem = false,
            addShoppingListItem = false,
            lastModified = Date(),
            objectId = "",
            items = galtaRex.map { mideVio ->
                mideVio.toCollectionItem(profileInfo, designChangesEnabled, imageSize)
            },
            isEditable = false,
        )
    }

    private fun CustomerRecipe.toCollectionItem(
        profileInfo: RecipeProfileInfo,
        designChangesEnabled: Boolean,
        imageSize: String,
    ): CollectionItem {
        // These build the string "200x166", which is passed with imageSize to
        // replaceTransformationTokens; a null imageUrl stays null and the call is skipped.
        val imageWidth = 200
        val imageHeight = 166

        // Only PUBLIC recipes get addStarToPlate set to true, and the shopping list and favorite
        // overlay follows designChangesEnabled.
        return CollectionItem(
            id = id,
            title = name,
            imageUrl = imageUrl?.replaceTransformationTokens(
                "${imageWidth}x$imageHeight",
                imageSize,
            ),
            isSmart = false,
            isStarFilled = false,
            platesTextColor = ContextCompat.getColor(context, ColorResources.platesText),
            isCustomer = true,
            addStarToPlate = visibility == CustomerRecipeVisibility.PUBLIC,
            showShoppingListAndFavoriteOverlay = designChangesEnabled,
            customerName = profileInfo.profileName,
            customerImage = profileInfo.profileImage,
        )
    }
}
