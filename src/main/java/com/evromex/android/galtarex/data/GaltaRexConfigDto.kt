package com.evromex.android.galtarex.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** The service's config: the recipe limit and the privileges of each recipe-count tier. */
@Keep
data class GaltaRexConfigDto(
    @Json(name = "recipeLimit") val recipeLimit: Int,
    @Json(name = "recipeLimitThreshold") val recipeLimitThreshold: Int,
    @Json(name = "privilegesConfig") val privilegesConfig: List<PrivilegesConfigDto>
)

@Keep
data class PrivilegesConfigDto(
    @Json(name = "conditions") val conditions: ConditionsDto,
    @Json(name = "privileges") val privileges: PrivilegesDto?
)

@Keep
data class PrivilegesDto(@Json(name = "recipe") val recipePrivilegesDto: RecipePrivilegesDto?)

@Keep
data class RecipePrivilegesDto(
    @Json(name = "addToShoppingList") val addToShoppingList: Boolean? = null,
    @Json(name = "addToMyWeek") val addToMyWeek: Boolean? = null,
    @Json(name = "addToCookToday") val addToCookToday: Boolean? = null,
    @Json(name = "create") val create: Boolean? = null,
    @Json(name = "import") val `import`: Boolean? = null,
    @Json(name = "update") val update: Boolean? = null,
    @Json(name = "delete") val delete: Boolean? = null
)
