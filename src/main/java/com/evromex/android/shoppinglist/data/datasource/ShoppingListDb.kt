package com.evromex.android.shoppinglist.data.datasource

import androidx.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject

/**
 * No primary key: the one list holds the recipes and the additional items.
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class ShoppingListDb(
    var recipes: RealmList<ShoppingListRecipeDb> = RealmList(),
    var additionalItems: RealmList<ShoppingListAdditionalItemDb> = RealmList()
) : RealmObject()
