package domain

/** What the customer may do with created recipes at their current recipe count, from the service's config. */
data class CustomerRecipePrivileges(
    val recipeLimit: Int,
    val recipeLimitThreshold: Int,
    val addToShoppingList: Boolean,
    val addToMyWeek: Boolean,
    val addToCookToday: Boolean,
    val create: Boolean,
    val import: Boolean,
    val update: Boolean,
    val delete: Boolean
)
