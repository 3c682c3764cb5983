package com.evromex.android.shoppinglist.data.datasource

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class ShoppingListIngredientDb(
    @PrimaryKey
    var localId: String = "",
    var id: String = "",
    var icon: String? = null,
    var ingredientNotation: String = "",
    var quantity: ShoppingListQuantityDb? = null,
    var unitNotation: String? = null,
    var shoppingCategoryRef: String = "",
    var ingredientRef: String = "",
    var unitRef: String = "",
    var isOwned: Boolean = false,
    var ownedTimestamp: Long? = null,
    var isSyncedIsOwned: Boolean = false,
    var recipeId: String = "",
    var localRecipeId: String = "",
    var isSyncedAdd: Boolean = false,
    var optional: Boolean = false
) : RealmObject()
