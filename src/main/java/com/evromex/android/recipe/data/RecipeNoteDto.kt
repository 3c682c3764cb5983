package com.evromex.android.recipe.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** The user's note on a recipe, as the recipe-notes service sends it. */
@Keep
data class RecipeNoteDto(
    @Json(name = "noteId") val noteId: String,
    @Json(name = "userId") val userId: String? = null,
    @Json(name = "recipeId") val recipeId: String,
    @Json(name = "text") val text: String,
    @Json(name = "modifiedAt") val modifiedAt: String? = null,
    @Json(name = "createdAt") val createdAt: String? = null
)

/** Body of a new note. */
@Keep
data class NoteDto(
    @Json(name = "recipeId") val recipeId: String,
    @Json(name = "text") val text: String
)

/** Body of a note update: only the text. */
@Keep
data class UpdateNoteDto(
    @Json(name = "text") val text: String
)
