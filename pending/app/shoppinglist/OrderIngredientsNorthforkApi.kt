package app.shoppinglist

import Xg.Body
import Xg.POST
import Xg.Url
import com.evromex.android.shoppinglist.data.OrderIngredientsWithServiceNorthforkRequestDto
import com.evromex.android.shoppinglist.data.OrderIngredientsWithServiceNorthforkResponseDto
import gf.Single

interface OrderIngredientsNorthforkApi {

    @POST
    fun orderIngredientsNorthfork(
        @Url url: String,
        @Body body: OrderIngredientsWithServiceNorthforkRequestDto
    ): Single<OrderIngredientsWithServiceNorthforkResponseDto>
}
