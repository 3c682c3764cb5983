/*
 * Retrofit endpoint that posts a Northfork order request to an address the caller supplies and
 * emits the parsed response once.
 */
package app.shoppinglist

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import com.evromex.android.shoppinglist.data.OrderIngredientsWithServiceNorthforkRequestDto
import com.evromex.android.shoppinglist.data.OrderIngredientsWithServiceNorthforkResponseDto
import io.reactivex.rxjava3.core.Single

interface OrderIngredientsNorthforkApi {

    @POST
    fun orderIngredientsNorthfork(
        @Url url: String,
        @Body body: OrderIngredientsWithServiceNorthforkRequestDto
    ): Single<OrderIngredientsWithServiceNorthforkResponseDto>
}
