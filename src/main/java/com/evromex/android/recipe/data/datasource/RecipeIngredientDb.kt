package com.evromex.android.recipe.data.datasource

import androidx.annotation.Keep
import io.realm.RealmObject

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class RecipeIngredientDb(
    var localId: String = "",
    var ingredientNotation: String = "",
    var ingredientRef: String? = null,
    var preparation: String? = null,
    var quantity: QuantityDb? = null,
    var unitNotation: String? = null,
    var optional: Boolean = false,
    var recipeAlternativeIngredient: RecipeIngredientDb? = null,
    var shoppingCategoryRef: String = ""
) : RealmObject()
