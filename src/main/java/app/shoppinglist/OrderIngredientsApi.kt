package app.shoppinglist

import com.evromex.android.shoppinglist.data.OrderIngredientsWithServiceWhiskRequestDto
import com.evromex.android.shoppinglist.data.OrderIngredientsWithServiceWhiskResponseDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** Orders the list's ingredients through the Whisk partner; the answer holds the landing page. */
interface OrderIngredientsApi {

    @POST
    fun postOrderIngredients(
        @Url url: String,
        @Body body: OrderIngredientsWithServiceWhiskRequestDto
    ): Single<OrderIngredientsWithServiceWhiskResponseDto>
}
