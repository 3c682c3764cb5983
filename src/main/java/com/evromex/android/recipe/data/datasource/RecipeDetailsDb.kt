package com.evromex.android.recipe.data.datasource

import androidx.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
@Keep
open class RecipeDetailsDb(
    @PrimaryKey
    var id: String = "",
    var title: String = "",
    var headerImageUrl: String? = null,
    var carouselAssets: RealmList<String>? = null,
    var stats: StatsDb = StatsDb(),
    var thermomixVersions: RealmList<String> = RealmList(),
    var variantCluster: RealmList<VariantClusterDb> = RealmList(),
    var recipeUtensils: RealmList<RecipeUtensilsDb> = RealmList(),
    var recipeNutrition: RealmList<RecipeNutritionDb> = RealmList(),
    var recipeIngredientGroups: RealmList<RecipeIngredientGroupDb> = RealmList(),
    var recipeStepGroups: RealmList<RecipeStepGroupDb> = RealmList(),
    var recipeHints: RealmList<RecipeHintDb> = RealmList(),
    var tags: RealmList<RecipeTagDb> = RealmList(),
    var language: String? = null,
    var locale: String? = null,
    var categories: RealmList<CategoryDb> = RealmList(),
    var inCollections: RealmList<InCollectionsDb> = RealmList(),
    var additionalDevices: RealmList<String> = RealmList(),
    var markets: RealmList<String> = RealmList(),
    var targetCountries: RealmList<String> = RealmList(),
    var optionalDevices: RealmList<String> = RealmList(),
    var devicesAndAccessories: RealmList<DevicesAndAccessoriesDb> = RealmList()
) : RealmObject()
