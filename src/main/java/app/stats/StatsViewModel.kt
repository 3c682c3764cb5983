package app.stats

import android.os.Parcelable
import app.quantity.QuantityFormat
import kotlinx.parcelize.Parcelize

/** The recipe's stats row: difficulty label, times and the serving size. */
@Parcelize
data class StatsViewModel(
    val difficultyLevel: Int?,
    val preparationTime: QuantityFormat?,
    val cookingTime: QuantityFormat?,
    val portionInfoViewModel: PortionInfoViewModel
) : Parcelable

/** The serving size, and the portion text of a serving-size variant when variants are on. */
@Parcelize
data class PortionInfoViewModel(
    val amount: QuantityFormat?,
    val units: String,
    val portionsText: String?,
    val isScalingAvailable: Boolean,
    val isDesignChangesEnabled: Boolean
) : Parcelable
