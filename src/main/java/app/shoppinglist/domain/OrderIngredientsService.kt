package app.shoppinglist.domain

/** The partners that take an order of the list's ingredients. */
enum class OrderIngredientsService {
    WHISK,
    NORTHFORK,
}

/** Whether ordering is offered, and through which partner. */
data class OrderIngredientsServiceModel(
    val isAvailable: Boolean,
    val provider: OrderIngredientsService?,
)
