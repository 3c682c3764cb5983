package app.purchase.data

import androidx.annotation.Keep
import com.evromex.android.profile.data.purchases.model.ProductDto

/** The purchases service's product list. */
@Keep
data class HomeLinkedResponse(val products: List<ProductDto> = emptyList())
