/*
 * Declares which RealmObject classes this feature adds to the app's shared Realm schema. library =
 * true makes it a library module that lists its classes explicitly instead of taking every model
 * class in the build. A Realm configuration that includes this module knows exactly these classes,
 * so any new model class linked from RecipeDetailsDb must be added to the list.
 */
package com.evromex.android.recipe.data

import com.evromex.android.recipe.data.datasource.CategoryDb
import com.evromex.android.recipe.data.datasource.DevicesAndAccessoriesDb
import com.evromex.android.recipe.data.datasource.InCollectionsDb
import com.evromex.android.recipe.data.datasource.NutritionDb
import com.evromex.android.recipe.data.datasource.QuantityDb
import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import com.evromex.android.recipe.data.datasource.RecipeHintDb
import com.evromex.android.recipe.data.datasource.RecipeIngredientDb
import com.evromex.android.recipe.data.datasource.RecipeIngredientGroupDb
import com.evromex.android.recipe.data.datasource.RecipeNutritionDb
import com.evromex.android.recipe.data.datasource.RecipeNutritionMap
import com.evromex.android.recipe.data.datasource.RecipeStepDb
import com.evromex.android.recipe.data.datasource.RecipeStepGroupDb
import com.evromex.android.recipe.data.datasource.RecipeTagDb
import com.evromex.android.recipe.data.datasource.RecipeUtensilsDb
import com.evromex.android.recipe.data.datasource.ServingSizeDb
import com.evromex.android.recipe.data.datasource.StatsDb
import com.evromex.android.recipe.data.datasource.TimeDb
import com.evromex.android.recipe.data.datasource.VariantClusterDb
import io.realm.annotations.RealmModule

/** The model classes this feature keeps in the shared Realm. */
@RealmModule(library = true, classes = [
    RecipeDetailsDb::class,
    StatsDb::class,
    TimeDb::class,
    ServingSizeDb::class,
    QuantityDb::class,
    VariantClusterDb::class,
    RecipeUtensilsDb::class,
    RecipeNutritionDb::class,
    RecipeNutritionMap::class,
    NutritionDb::class,
    RecipeIngredientGroupDb::class,
    RecipeIngredientDb::class,
    RecipeStepGroupDb::class,
    RecipeStepDb::class,
    RecipeHintDb::class,
    RecipeTagDb::class,
    CategoryDb::class,
    InCollectionsDb::class,
    DevicesAndAccessoriesDb::class,
])
/**
 * The class has no body; Realm reads only its annotation.
 */
class RecipeRealmModule
