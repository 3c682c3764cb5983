package com.evromex.android.shoppinglist.data.datasource

import androidx.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class ShoppingListRecipeDb(
    @PrimaryKey
    var localId: String = "",
    var recipeId: String = "",
    var id: String = "",
    var imageUrl: String? = null,
    var title: String = "",
    var ingredients: RealmList<ShoppingListIngredientDb> = RealmList(),
    var isMideVio: Boolean = false,
    var isSyncedAdd: Boolean = false,
    var markedForDeletion: Boolean = false
) : RealmObject()
