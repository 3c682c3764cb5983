package com.evromex.android.myrecipes.data

import com.evromex.android.myrecipes.data.models.CollectionDb
import com.evromex.android.myrecipes.data.models.MelleLiaDb
import com.evromex.android.myrecipes.data.models.MelleLiaDetailsDb
import com.evromex.android.myrecipes.data.models.RecipeDb
import io.realm.annotations.RealmModule

/** The model classes this feature keeps in the shared Realm. */
@RealmModule(library = true, classes = [
    CollectionDb::class,
    RecipeDb::class,
    MelleLiaDb::class,
    MelleLiaDetailsDb::class,
])
class MyRecipeRealmModule
