/*
 * Formats an optional quantity and an optional value with formatNutritionValue and returns both
 * joined through the calValue template, whichever one exists alone, or null when neither is given.
 */
package app.nutrition

import app.di2.formatNutritionValue

object NutritionFormatter {

    @JvmStatic
    fun combineValues(quantity: DecimalUnitPair?,
                      value: DecimalUnitPair?,
                      calValue: String,
                      itemValueFormat: String,
                      quantityFormat: String): String? {

        var quantityString = quantity?.format(itemValueFormat, quantityFormat)
        val valueString = value?.format(itemValueFormat, quantityFormat)

        if (quantityString != null && valueString != null) {
            // String.format with positional arguments, so a template such as "%1$s / %2$s" with
            // "100 g" and "250 kJ" gives "100 g / 250 kJ".
            quantityString = calValue.format(quantityString, valueString)
        } else if (quantityString == null) {
            quantityString = valueString
        }

        return quantityString
    }

    @JvmStatic
    fun DecimalUnitPair?.format(itemValueFormat: String, quantityFormat: String) =
            formatNutritionValue(this, itemValueFormat, quantityFormat)
}
