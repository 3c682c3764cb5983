/*
 * Declares the Retrofit endpoints for reading, creating, updating and deleting recipe notes as
 * RxJava types. Each call takes a full URL through @Url, so callers build the endpoint for every
 * request.
 */
package app.home.recipe

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

import com.evromex.android.recipe.data.NoteDto
import com.evromex.android.recipe.data.RecipeNoteDto
import com.evromex.android.recipe.data.UpdateNoteDto

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface RecipeNoteApi {
  /**
   * Wraps the body in Response so callers can read the status code and handle an absent body.
   */
  @GET
  fun getNotes(
    @Url recipeUrl: String,
  ): Single<Response<RecipeNoteDto>>

  @DELETE
  fun deleteNote(
    @Url recipeUrl: String,
  ): Completable

  @PUT
  fun updateNote(
    @Url url: String,
    @Body body: UpdateNoteDto,
  ): Single<RecipeNoteDto>

  @POST
  fun createNote(
    @Url url: String,
    @Body body: NoteDto,
  ): Single<RecipeNoteDto>
}
