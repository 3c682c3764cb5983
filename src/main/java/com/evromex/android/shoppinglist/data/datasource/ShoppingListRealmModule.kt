package com.evromex.android.shoppinglist.data.datasource

import io.realm.annotations.RealmModule

/** The model classes this feature keeps in the shared Realm. */
@RealmModule(library = true, classes = [
    ShoppingListDb::class,
    ShoppingListRecipeDb::class,
    ShoppingListIngredientDb::class,
    ShoppingListQuantityDb::class,
    ShoppingListAdditionalItemDb::class,
])
class ShoppingListRealmModule
