/*
 * Retrofit interface in which every call takes its full address through @Url, so there is no fixed
 * path per method. Each Single or Completable sends its request when subscribed. Typed results are
 * parsed by the converter, and getConfig alone returns the raw body. With the RxJava adapter an
 * HTTP error status arrives as an HttpException, which withLogout checks for 401.
 */
package network

import com.evromex.android.foundation.data.imageupload.PictureSignatureDto
import com.evromex.android.foundation.data.imageupload.PictureSignatureResponseDto
import com.evromex.android.galtarex.data.EvromexNorlaTraOptionsDto
import com.evromex.android.galtarex.data.GaltaRexCollectionDto
import com.evromex.android.galtarex.data.MideVioAddToEvromexRequestDto
import com.evromex.android.galtarex.data.MideVioCreateRequestDto
import com.evromex.android.galtarex.data.MideVioImageUploadRequestDto
import com.evromex.android.galtarex.data.MideVioImportRequestDto
import com.evromex.android.galtarex.data.MideVioResponseDto
import com.evromex.android.galtarex.data.UpdateCreatedRecipeWorkStatusRequestDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The customer-recipes service: each call takes its URL from the service's home document. */
interface CustomerRecipesApi {

    /**
     * Reads the user's recipe collection.
     */
    @GET
    fun getRecipes(@Url url: String): Single<GaltaRexCollectionDto>

    /** The config as raw JSON: the repository stores the text and parses it when read. */
    @GET
    fun getConfig(@Url url: String): Single<ResponseBody>

    /**
     * Retrofit appends recipeId as an encoded query parameter to the given URL.
     */
    @GET
    fun getImportOptions(@Url url: String, @Query("recipeId") recipeId: String): Single<EvromexNorlaTraOptionsDto>

    /**
     * createRecipe, importRecipe and addToEvromex each POST their own request body and all return
     * the recipe response.
     */
    @POST
    fun createRecipe(@Url url: String, @Body body: MideVioCreateRequestDto): Single<MideVioResponseDto>

    @POST
    fun importRecipe(@Url url: String, @Body body: MideVioImportRequestDto): Single<MideVioResponseDto>

    @POST
    fun addToEvromex(@Url url: String, @Body body: MideVioAddToEvromexRequestDto): Single<MideVioResponseDto>

    /**
     * uploadImage and uploadRecipeImageDetails send the same body type and differ only in the URL
     * given. Completable ignores any response body.
     */
    @PATCH
    fun uploadImage(@Url url: String, @Body body: MideVioImageUploadRequestDto): Completable

    @PATCH
    fun uploadRecipeImageDetails(@Url url: String, @Body body: MideVioImageUploadRequestDto): Completable

    @PATCH
    fun updateWorkStatus(@Url url: String, @Body body: UpdateCreatedRecipeWorkStatusRequestDto): Completable

    /**
     * Sends no body; completes on a success status.
     */
    @DELETE
    fun deleteRecipe(@Url url: String): Completable

    /**
     * POSTs the picture data and returns the service's signature response.
     */
    @POST
    fun requestPictureSignature(@Url url: String, @Body pictureSignatureDto: PictureSignatureDto): Single<PictureSignatureResponseDto>
}
