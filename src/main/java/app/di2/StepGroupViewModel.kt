package app.di2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One group of recipe steps, with its optional title. */
@Parcelize
data class StepGroupViewModel(
    val title: String?,
    val items: List<ShoppingListItem>
) : Parcelable

/** One step, its text already formatted from the recipe's HTML. */
@Parcelize
data class ShoppingListItem(
    val id: String?,
    val amountText: CharSequence
) : Parcelable
