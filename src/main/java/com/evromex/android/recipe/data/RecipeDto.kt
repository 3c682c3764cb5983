/*
 * Moshi models of a recipe from the recipe-details service, keyed by the names in @Json, so a
 * renamed property keeps its JSON key. Fields with a default may be missing from the JSON.
 * Non-null fields without one, such as id, title and servingSize, must be present or the parse
 * fails. Lists that default to emptyList read a missing list as empty, while nullable lists keep
 * null, so a missing list stays distinguishable from an empty one. @Keep stops shrinking from
 * renaming or removing these classes.
 */
package com.evromex.android.recipe.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** A recipe as the recipe-details service sends it. */
@Keep
data class RecipeDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "descriptiveAssets") val descriptiveAssets: List<DescriptiveAssetsDto> = emptyList(),
    @Json(name = "carouselAssets") val carouselAssets: List<DescriptiveAssetsDto>? = null,
    @Json(name = "times") val times: List<TimeDto> = emptyList(),
    @Json(name = "servingSize") val servingSize: ServingSizeDto,
    @Json(name = "difficulty") val difficulty: String? = null,
    @Json(name = "thermomixVersions") val thermomixVersions: List<String> = emptyList(),
    @Json(name = "variantCluster") val variantCluster: List<VariantClusterDto>? = null,
    @Json(name = "recipeUtensils") val recipeUtensils: List<RecipeUtensilDto> = emptyList(),
    @Json(name = "nutritionGroups") val nutritionGroups: List<NutritionGroupDto> = emptyList(),
    @Json(name = "recipeIngredientGroups") val recipeIngredientGroups: List<RecipeIngredientGroupDto> = emptyList(),
    @Json(name = "ingredients") val ingredients: List<IngredientDto>? = null,
    @Json(name = "recipeStepGroups") val recipeStepGroups: List<RecipeStepGroupDto> = emptyList(),
    @Json(name = "additionalInformation") val additionalInformation: List<AdditionalInformationDto>? = null,
    @Json(name = "tags") val tags: List<TagDto> = emptyList(),
    @Json(name = "language") val language: String? = null,
    @Json(name = "locale") val locale: String? = null,
    @Json(name = "categories") val categories: List<CategoryDto>? = null,
    @Json(name = "inCollections") val inCollections: List<InCollectionsDto>? = null,
    @Json(name = "additionalDevices") val additionalDevices: List<String>? = null,
    @Json(name = "optionalDevices") val optionalDevices: List<String>? = null,
    @Json(name = "markets") val markets: List<String>? = null,
    @Json(name = "targetCountries") val targetCountries: List<String>? = null,
    @Json(name = "devicesAndAccessories") val devicesAndAccessories: List<DevicesAndAccessoriesDto>? = null
)

/**
 * The landscape and square forms of one asset; either may be missing.
 */
@Keep
data class DescriptiveAssetsDto(
    @Json(name = "landscape") val landscape: String? = null,
    @Json(name = "square") val square: String? = null
)

/**
 * Every field may be null, so an empty object parses to an all-null quantity, which is also the
 * default of RecipeIngredientDto.quantity; from and to give a range, value a single amount.
 */
@Keep
data class QuantityDto(
    @Json(name = "from") val from: Double? = null,
    @Json(name = "to") val to: Double? = null,
    @Json(name = "value") val value: Double? = null
)

/**
 * type and quantity are required, so a time entry without either fails the whole recipe.
 */
@Keep
data class TimeDto(
    @Json(name = "type") val type: String,
    @Json(name = "quantity") val quantity: QuantityDto,
    @Json(name = "comment") val comment: String? = null
)

/**
 * A serving size must carry a quantity, and RecipeDto requires the serving size itself.
 */
@Keep
data class ServingSizeDto(
    @Json(name = "quantity") val quantity: QuantityDto,
    @Json(name = "unitNotation") val unitNotation: String? = null,
    @Json(name = "comment") val comment: String? = null
)

/**
 * Only uid is required; the cluster type and default id may be missing.
 */
@Keep
data class VariantClusterDto(
    @Json(name = "uid") val uid: String,
    @Json(name = "clusterType") val clusterType: String? = null,
    @Json(name = "clusterDefaultId") val clusterDefaultId: String? = null
)

/**
 * utensilRef is required; utensilNotation may be missing.
 */
@Keep
data class RecipeUtensilDto(
    @Json(name = "utensilRef") val utensilRef: String,
    @Json(name = "utensilNotation") val utensilNotation: String? = null
)

/**
 * A missing recipeNutritions list reads as empty.
 */
@Keep
data class NutritionGroupDto(
    @Json(name = "recipeNutritions") val recipeNutritions: List<RecipeNutritionDto> = emptyList()
)

@Keep
data class RecipeNutritionDto(
    @Json(name = "quantity") val quantity: Double? = null,
    @Json(name = "unitNotation") val unitNotation: String? = null,
    @Json(name = "nutritions") val nutritions: List<NutritionDto> = emptyList()
)

/**
 * A nutrition entry without type fails the parse; number and unitType may be missing.
 */
@Keep
data class NutritionDto(
    @Json(name = "number") val number: Double? = null,
    @Json(name = "type") val type: String,
    @Json(name = "unitType") val unitType: String? = null
)

/**
 * The group title may be missing; a missing recipeIngredients list reads as empty.
 */
@Keep
data class RecipeIngredientGroupDto(
    @Json(name = "title") val title: String? = null,
    @Json(name = "recipeIngredients") val recipeIngredients: List<RecipeIngredientDto> = emptyList()
)

/**
 * recipeAlternativeIngredient has this same type, so an alternative can hold a further alternative
 * as deep as the JSON nests them; a missing quantity falls back to an all-null QuantityDto.
 */
@Keep
data class RecipeIngredientDto(
    @Json(name = "ingredientNotation") val ingredientNotation: String,
    @Json(name = "ingredientRef") val ingredientRef: String? = null,
    @Json(name = "preparation") val preparation: String? = null,
    @Json(name = "quantity") val quantity: QuantityDto = QuantityDto(),
    @Json(name = "unitNotation") val unitNotation: String? = null,
    @Json(name = "optional") val optional: Boolean = false,
    @Json(name = "localId") val localId: String? = null,
    @Json(name = "recipeAlternativeIngredient") val recipeAlternativeIngredient: RecipeIngredientDto? = null,
    @Json(name = "ingredientIcon") val ingredientIcon: String? = null
)

@Keep
data class IngredientDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "shoppingCategoryRef") val shoppingCategoryRef: String? = null
)

@Keep
data class RecipeStepGroupDto(
    @Json(name = "title") val title: String? = null,
    @Json(name = "recipeSteps") val recipeSteps: List<RecipeStepDto> = emptyList()
)

/**
 * Every step needs formattedText; a step without it fails the whole recipe.
 */
@Keep
data class RecipeStepDto(
    @Json(name = "title") val title: String? = null,
    @Json(name = "formattedText") val formattedText: String
)

@Keep
data class AdditionalInformationDto(
    @Json(name = "content") val content: String? = null
)

@Keep
data class TagDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null
)

/**
 * recipesCount arrives as an object holding value, not as a bare number.
 */
@Keep
data class RecipesCountDto(
    @Json(name = "value") val value: Int? = null
)

/**
 * descriptiveAssets here is nullable, unlike RecipeDto's own list, which defaults to empty.
 */
@Keep
data class InCollectionsDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "recipesCount") val recipesCount: RecipesCountDto? = null,
    @Json(name = "market") val market: String? = null,
    @Json(name = "descriptiveAssets") val descriptiveAssets: List<DescriptiveAssetsDto>? = null
)

@Keep
data class CategoryDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "subtitle") val subtitle: String? = null,
    @Json(name = "colorCode") val colorCode: String? = null,
    @Json(name = "defaultTitle") val defaultTitle: String? = null,
    @Json(name = "defaultSubTitle") val defaultSubTitle: String? = null
)

/**
 * optional is false when the field is missing.
 */
@Keep
data class DevicesAndAccessoriesDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "iconUrl") val iconUrl: String? = null,
    @Json(name = "notation") val notation: String? = null,
    @Json(name = "optional") val optional: Boolean = false
)

/** One variant of a recipe cluster, such as another serving size. */
@Keep
data class RecipeVariantDto(
    @Json(name = "recipeId") val recipeId: String,
    @Json(name = "quantity") val quantity: Double,
    @Json(name = "notation") val notation: String? = null
)
