/*
 * A LinearLayout section that fills a set of detail rows with a serving size and nutrient values.
 * The rows are inflated into this layout when it is created. bind passes each value and its row to
 * a helper, which writes formatted text with labels taken from string resources and shows the row
 * only when a value exists.
 */
package com.evromex.android.recipe.presentation.nutrition

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.attrs2.StyleIds
import app.di2.formatServingSize
import app.nutrition.DecimalUnitPair
import app.nutrition.NutritionFormatter.format
import app.nutrition.NutritionFormatter
import app.nutrition.NutritionItemViewModel
import app.recipe.binding.DetailRowsBinding
import com.garrorio.uicomponents.android.setVisible
import torvetor.ui.TorveTorItem

class NutritionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TorveTorItem {

    /**
     * Inflating with this as the parent puts the rows straight into this layout, so the binding's
     * views are its children from construction on.
     */
    private val binding = DetailRowsBinding.inflate(LayoutInflater.from(context), this)

    override val torveTorName: String = context.getString(StyleIds.nutritionTitle)

    override val torveTorTrackingId
        get() = "nutrition_values"

    private fun bindEnergy(
        container: LinearLayout,
        kj: DecimalUnitPair?,
        kcal: DecimalUnitPair?,
        textView: TextView
    ) {
        // The energy row needs both values. If either kj or kcal is null, the row is hidden and
        // its earlier text stays as it was.
        val hasItem = kj != null && kcal != null
        if (hasItem) {
            val kjLabel = container.context.getString(StyleIds.nutritionEnergyFormat)
            val kcalLabel = container.context.getString(StyleIds.nutritionValueFormat)
            val unitLabel = container.context.getString(StyleIds.nutritionUnitFormat)

            textView.text = NutritionFormatter.combineValues(kj, kcal, kjLabel, kcalLabel, unitLabel)
        }
        container.setVisible(hasItem)
    }

    private fun bindNutrient(
        container: LinearLayout,
        item: DecimalUnitPair?,
        textView: TextView
    ) {
        // A null value hides the row, so a recipe with no fat figure, for example, shows no fat
        // line at all.
        val hasItem = item != null
        if (hasItem) {
            val valueLabel = container.context.getString(StyleIds.nutritionValueFormat)
            val unitLabel = container.context.getString(StyleIds.nutritionUnitFormat)

            textView.text = item.format(valueLabel, unitLabel)
        }
        container.setVisible(hasItem)
    }

    /**
     * A null item changes nothing, so rows from an earlier bind stay visible as they were.
     */
    fun bind(item: NutritionItemViewModel?) {
        val binding = binding
        if (item != null) {
            binding.textSeven.text = formatServingSize(
                context.getString(StyleIds.servingSizeLabel),
                context.getString(StyleIds.servingSizeUnit),
                item.quantity
            )
            bindEnergy(binding.layoutOne, item.kj, item.kcal, binding.textOne)
            bindNutrient(binding.layoutTwo, item.protein, binding.textTwo)
            bindNutrient(binding.layoutThree, item.fibre, binding.textThree)
            bindNutrient(binding.layoutFour, item.fat, binding.textFour)
            bindNutrient(binding.layoutFive, item.cholesterol, binding.textFive)
            bindNutrient(binding.layoutSix, item.saturatedFat, binding.textSix)
            // From this point the row and text indices do not match: layoutSeven writes to
            // textEight and layoutEight to textNine, because textSeven holds the serving size.
            bindNutrient(binding.layoutSeven, item.dietaryFibre, binding.textEight)
            bindNutrient(binding.layoutEight, item.sodium, binding.textNine)
        }
    }
}
