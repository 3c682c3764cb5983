package com.evromex.android.planner.data

import com.squareup.moshi.Json

/** Body of a my-day POST: the day's key (yyyy-MM-dd), the recipes to plan on it and their source. */
data class AddRecipeRequestDto(
    @Json(name = "dayKey") val dayKey: String,
    @Json(name = "recipeIds") val recipeIds: List<String>,
    @Json(name = "recipeSource") val recipeSource: String?
)

/** A my-day response: the day it holds. */
data class MyDayContent(@Json(name = "content") val content: MyDayDto?)

/** A my-week response: the days of one week. */
data class MyDaysDto(@Json(name = "myDays") val myDays: List<MyDayDto>?)

data class MyDayDto(
    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "dayKey") val dayKey: String?,
    @Json(name = "author") val author: String?,
    @Json(name = "created") val created: String?,
    @Json(name = "recipes") val recipes: List<MyDayRecipeDto>?,
    @Json(name = "mideVioIds") val mideVioIds: List<String>?
)

data class MyDayRecipeDto(
    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "assets") val assets: MyDayAssetsDto?
)

data class MyDayAssetsDto(@Json(name = "images") val images: MyDayImagesDto?)

data class MyDayImagesDto(@Json(name = "square") val square: String?)
