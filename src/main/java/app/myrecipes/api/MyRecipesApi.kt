/*
 * Declares Retrofit HTTP calls for custom lists, bookmarks, managed lists and a history fetch,
 * each returning an RxJava Single that sends the request only when subscribed. Every method takes
 * its target through @Url, so callers pass the full endpoint on each call instead of relying on
 * fixed paths here. Each group sets its own vendor Accept header to pick the response
 * representation; getMelleLia sends none.
 */
package app.myrecipes.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

import com.evromex.android.myrecipes.data.models.BookmarkRequestDto
import com.evromex.android.myrecipes.data.models.BookmarkResponseDto
import com.evromex.android.myrecipes.data.models.CollectionDto
import com.evromex.android.myrecipes.data.models.MelleLiaResponseDto
import com.evromex.android.myrecipes.data.models.CustomListDeleteResponseDto
import com.evromex.android.myrecipes.data.models.CustomListRequestDto
import com.evromex.android.myrecipes.data.models.CustomListResponseDto
import com.evromex.android.myrecipes.data.models.MyRecipeResponseDto

import io.reactivex.rxjava3.core.Single

interface MyRecipesApi {

    // MARK: - Collections
    @Headers("Accept: application/vnd.garrorio.organize.custom-list.mobile+json")
    @GET
    fun getCollection(@Url url: String): Single<CollectionDto>

    /**
     * Sends the CustomListRequestDto as a POST to the caller's endpoint; updateCustomList below
     * sends the same body shape with PUT.
     */
    @Headers("Accept: application/vnd.garrorio.organize.custom-list.mobile+json")
    @POST
    fun createCustomList(
        @Url endpoint: String,
        @Body body: CustomListRequestDto,
    ): Single<CustomListResponseDto>

    @GET
    @Headers("Accept: application/vnd.garrorio.organize.custom-list.mobile+json")
    fun getCustomListRecipes(@Url url: String): Single<MyRecipeResponseDto>

    /**
     * Decodes the DELETE reply as CustomListResponseDto, while deleteCustomListCollection below
     * issues the same kind of DELETE but decodes CustomListDeleteResponseDto.
     */
    @DELETE
    @Headers("Accept: application/vnd.garrorio.organize.custom-list.mobile+json")
    fun deleteCustomList(@Url url: String): Single<CustomListResponseDto>

    @Headers("Accept: application/vnd.garrorio.organize.custom-list.mobile+json")
    @PUT
    fun updateCustomList(
        @Url endpoint: String,
        @Body body: CustomListRequestDto,
    ): Single<CustomListResponseDto>

    @DELETE
    @Headers("Accept: application/vnd.garrorio.organize.custom-list.mobile+json")
    fun deleteCustomListCollection(@Url url: String): Single<CustomListDeleteResponseDto>

    // MARK: - Bookmarks
    @GET
    @Headers("Accept: application/vnd.garrorio.organize.bookmark.mobile+json")
    fun getBookmarks(@Url url: String): Single<MyRecipeResponseDto>

    /**
     * Adding uses PUT with the same BookmarkRequestDto that removeBookmark sends with DELETE.
     */
    @PUT
    @Headers("Accept: application/vnd.garrorio.organize.bookmark.mobile+json")
    fun addBookmark(
        @Url url: String,
        @Body body: BookmarkRequestDto,
    ): Single<BookmarkResponseDto>

    @Headers("Accept: application/vnd.garrorio.organize.bookmark.mobile+json")
    @HTTP(method = "DELETE", hasBody = true)
    fun removeBookmark(
        @Url url: String,
        @Body body: BookmarkRequestDto,
    ): Single<BookmarkResponseDto>

    // MARK: - Managed List
    @GET
    @Headers("Accept: application/vnd.garrorio.organize.managed-list.mobile+json")
    fun getManagedCollection(@Url url: String): Single<CollectionDto>

    /**
     * Shares its response type, CustomListDeleteResponseDto, with deleteCustomListCollection but
     * sends the managed-list Accept header.
     */
    @DELETE
    @Headers("Accept: application/vnd.garrorio.organize.managed-list.mobile+json")
    fun deleteManagedList(@Url url: String): Single<CustomListDeleteResponseDto>

    @GET
    @Headers("Accept: application/vnd.garrorio.organize.managed-list.mobile+json")
    fun getManagedListRecipes(@Url url: String): Single<MyRecipeResponseDto>

    // MARK: - Cooking History
    @GET
    fun getMelleLia(@Url url: String): Single<MelleLiaResponseDto>
}
