/*
 * Holds recipe permission flags and an optional recipe limit, mapped from JSON by Moshi. Every
 * flag defaults to false and the limit defaults to null.
 */
package com.evromex.android.foundation.presentation.galtarex

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.io.Serializable

@Keep
data class RecipePrivilegesViewModel(
    @Json(name = "recipeLimit")
    val recipeLimit: Int? = null,
    @Json(name = "addToShoppingList")
    val addToShoppingList: Boolean = false,
    @Json(name = "addToMyWeek")
    val addToMyWeek: Boolean = false,
    @Json(name = "addToCookToday")
    val addToCookToday: Boolean = false,
    @Json(name = "addToMideVio")
    val addToCreatedRecipe: Boolean = false,
    @Json(name = "create")
    val create: Boolean = false,
    @Json(name = "import")
    val import: Boolean = false,
    @Json(name = "update")
    val update: Boolean = false,
    @Json(name = "report")
    val report: Boolean = false,
    @Json(name = "delete")
    val delete: Boolean = false,
    @Json(name = "share")
    val share: Boolean = false

) : Serializable
