/*
 * Parcelable row model for the ingredients list: one class serves both category headers and
 * ingredient items, told apart by itemType. The adapter reads only the name for a header. Items
 * also carry an optional quantity, unit, preparation and icon URL, plus a nested alternative of
 * the same type that is parcelled along with its parent.
 */
package ingredients.list

import android.os.Parcelable
import app.quantity.QuantityFormat
import kotlinx.parcelize.Parcelize

@Parcelize
data class IngredientsViewModel(
    private val ingredientIconUrl: String? = null,
    private val name: String,
    private val quantity: QuantityFormat? = null,
    private val unit: String = "",
    private val preparation: String = "",
    private val alternativeIngredient: IngredientsViewModel? = null,
    private val itemType: ItemType,
    private val optional: Boolean
) : Parcelable {

    fun getItemType(): IngredientsViewModel.ItemType {
        return itemType
    }

    fun getAlternativeIngredient(): IngredientsViewModel? {
        return alternativeIngredient
    }

    fun getQuantity(): QuantityFormat? {
        return quantity
    }

    fun getName(): String {
        return name
    }
    fun getUnit(): String {
        return unit
    }
    fun getPreparation(): String {
        return preparation
    }

    fun getIngredientIconUrl(): String? {
        return ingredientIconUrl
    }
    fun isOptional(): Boolean {
        return optional
    }

    enum class ItemType {
        CATEGORY, ITEM
    }
}
