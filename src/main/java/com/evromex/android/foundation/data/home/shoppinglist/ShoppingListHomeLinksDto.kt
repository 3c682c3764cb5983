package com.evromex.android.foundation.data.home.shoppinglist

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** The shopping-list service's home document (the root relation tmde2:pantry). */
@Keep
data class ShoppingListHomeLinksDto(
    @Json(name = "tmde2:shopping-list") val shoppingListHome: LinkDto?,
    @Json(name = "tmde2:shopping-list-add-recipes") val shoppingListAddRecipes: LinkDto?,
    @Json(name = "tmde2:shopping-list-remove-recipes") val removeRecipe: LinkDto?,
    @Json(name = "tmde2:shopping-list-add-additional-items") val addAdditionalItems: LinkDto?,
    @Json(name = "tmde2:shopping-list-edit-additional-items") val editAdditionalItems: LinkDto?,
    @Json(name = "tmde2:shopping-list-remove-additional-items") val removeAdditionalItems: LinkDto?,
    @Json(name = "tmde2:shopping-list-additional-items-owned") val setAdditionalItemsIsOwnedState: LinkDto?,
    @Json(name = "tmde2:shopping-list-ingredients-owned") val setIngredientsIsOwnedState: LinkDto?,
) : ScsDto()
