package app.shoppinglist.domain

import com.evromex.android.foundation.data.home.northfork.NorthforkHomeLinksDto
import homerepository.HomeRepository
import io.reactivex.rxjava3.core.Single

/**
 * Northfork when its home document offers the order link; otherwise Whisk when an order URL is
 * configured; otherwise ordering is not offered. A Northfork home that can't be loaded counts as
 * no link.
 */
class CheckOrderIngredientsServiceUseCase(
    private val northforkHomeRepository: HomeRepository,
    private val whiskOrderIngredientsUrl: String,
) {
    fun execute(): Single<OrderIngredientsServiceModel> =
        northforkHomeRepository.getHome()
            .map { (it.links as NorthforkHomeLinksDto).orderIngredients != null }
            .onErrorReturnItem(false)
            .map { northfork ->
                when {
                    northfork -> OrderIngredientsServiceModel(true, OrderIngredientsService.NORTHFORK)
                    whiskOrderIngredientsUrl.isNotBlank() -> OrderIngredientsServiceModel(true, OrderIngredientsService.WHISK)
                    else -> OrderIngredientsServiceModel(false, null)
                }
            }
}
