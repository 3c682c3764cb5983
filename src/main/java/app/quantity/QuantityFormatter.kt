/*
 * Renders quantity view models as text, either a single value or a "from - to" range, with each
 * number written as whole digits plus a fraction sign.
 */
package app.quantity

import app.rx.isInRange

/**
 * Receiver-style wrapper over the three-argument isInRange from app.rx, used by the fraction
 * lookup.
 */
private fun Double.isInRange(min: Double, max: Double) = isInRange(this, min, max)

abstract class QuantityFormatter {

    companion object {

        @JvmStatic
        fun format(quantityFormat: QuantityFormat?): String {
            // Null or any other QuantityFormat subtype gives an empty string. For example, a range
            // from 1.0 to 2.25 gives "1 - 2¼".
            return when (quantityFormat) {
                is QuantityRangeViewModel -> "${quantityFormat.from.toMixedFraction()} - ${quantityFormat.to.toMixedFraction()}"
                is QuantityValueViewModel -> quantityFormat.value.toMixedFraction()
                else -> ""
            }
        }

        // Whole part as digits, remainder rounded to the nearest vulgar fraction sign (dropped if below 0.01).
        private fun Double.toMixedFraction(): String {
            val builder = StringBuilder()
            val intPart = toLong()
            // A zero whole part is left out, so 0.33 prints "⅓" and 0.0 prints nothing.
            if (intPart != 0L) {
                builder.append(intPart)
            }

            var frac: String? = null
            val fractionPart = this - intPart
            // For 2.25 the remainder is 0.25, which falls in the 0.23 to 0.29 band, so the result
            // is "2¼".
            if (fractionPart.isInRange(0.01, 0.15)) frac = "⅛"
            else if (fractionPart.isInRange(0.15, 0.23)) frac = "⅕"
            else if (fractionPart.isInRange(0.23, 0.29)) frac = "¼"
            else if (fractionPart.isInRange(0.29, 0.40)) frac = "⅓"
            else if (fractionPart.isInRange(0.40, 0.50)) frac = "⅖"
            else if (fractionPart.isInRange(0.50, 0.60)) frac = "½"
            else if (fractionPart.isInRange(0.60, 0.66)) frac = "⅗"
            else if (fractionPart.isInRange(0.66, 0.75)) frac = "⅔"
            else if (fractionPart.isInRange(0.75, 0.80)) frac = "¾"
            else if (fractionPart.isInRange(0.80, 1.00)) frac = "⅘"

            frac?.let { builder.append(frac) }

            return builder.toString()
        }
    }

}
