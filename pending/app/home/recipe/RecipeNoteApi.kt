package app.home.recipe

import Tg.x_2

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

import com.evromex.android.recipe.data.NoteDto
import com.evromex.android.recipe.data.RecipeNoteDto
import com.evromex.android.recipe.data.UpdateNoteDto

import gf.b_2
import gf.w_2

interface RecipeNoteApi {
  @GET
  fun getNotes(
    @Url recipeUrl: String,
  ): w_2<x_2<RecipeNoteDto>>

  @DELETE
  fun deleteNote(
    @Url recipeUrl: String,
  ): b_2

  @PUT
  fun updateNote(
    @Url url: String,
    @Body body: UpdateNoteDto,
  ): w_2<RecipeNoteDto>

  @POST
  fun createNote(
    @Url url: String,
    @Body body: NoteDto,
  ): w_2<RecipeNoteDto>
}
