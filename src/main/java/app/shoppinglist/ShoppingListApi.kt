/*
 * Retrofit endpoints for reading and changing a shopping list. Every call takes its full address
 * through @Url, so callers choose the list and path. Reads and adds that return data give a Single
 * with the parsed body. Edits, removals, owned-state changes and clearing give a Completable that
 * only signals success or failure.
 */
package app.shoppinglist

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import com.evromex.android.shoppinglist.data.AddAdditionalItemDto
import com.evromex.android.shoppinglist.data.AddAdditionalItemResponseDto
import com.evromex.android.shoppinglist.data.AddRecipeRequestDto
import com.evromex.android.shoppinglist.data.AddRecipeResponseDto
import com.evromex.android.shoppinglist.data.AddRecipeWithSourceRequestDto
import com.evromex.android.shoppinglist.data.EditAdditionalItemsDto
import com.evromex.android.shoppinglist.data.RemoveAdditionalItemsRequestDto
import com.evromex.android.shoppinglist.data.RemoveRecipeInstancesRequestDto
import com.evromex.android.shoppinglist.data.SetAdditionalItemsIsOwnedStateRequestDto
import com.evromex.android.shoppinglist.data.SetIngredientsIsOwnedStateRequestDto
import com.evromex.android.shoppinglist.data.ShoppingListDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface ShoppingListApi {

    @GET
    fun getShoppingList(@Url url: String): Single<ShoppingListDto>

    /**
     * Sets the Accept header so the list comes back as plain text, grouped by the groupBy query
     * value, and is emitted as a raw String.
     */
    @GET
    @Headers(
        "Accept: text/plain"
    )
    fun getShoppingListAsText(@Url url: String, @Query("groupBy") groupBy: String): Single<String>

    @POST
    fun addRecipe(
        @Url url: String,
        @Body body: AddRecipeRequestDto,
    ): Single<AddRecipeResponseDto>

    /**
     * Unlike addRecipe, this variant reads no response body and only completes or fails.
     */
    @POST
    fun addRecipeWithSource(
        @Url url: String,
        @Body body: AddRecipeWithSourceRequestDto,
    ): Completable

    @POST
    fun removeRecipeInstances(
        @Url url: String,
        @Body body: RemoveRecipeInstancesRequestDto
    ): Completable

    @POST
    fun addAdditionalItem(
        @Url url: String,
        @Body body: AddAdditionalItemDto
    ): Single<AddAdditionalItemResponseDto>

    @POST
    fun editAdditionalItems(
        @Url url: String,
        @Body body: EditAdditionalItemsDto
    ): Completable

    @POST
    fun removeAdditionalItems(
        @Url url: String,
        @Body body: RemoveAdditionalItemsRequestDto
    ): Completable

    /**
     * Owned state for additional items and for recipe ingredients is set through separate calls
     * with separate request bodies.
     */
    @POST
    fun setAdditionalItemsOwned(
        @Url url: String,
        @Body body: SetAdditionalItemsIsOwnedStateRequestDto
    ): Completable

    @POST
    fun setIngredientsOwned(
        @Url url: String,
        @Body body: SetIngredientsIsOwnedStateRequestDto
    ): Completable

    /**
     * Clearing sends a DELETE with no body; completion only signals that the call succeeded.
     */
    @DELETE
    fun clearShoppingList(@Url url: String): Completable
}
