/*
 * Turns recipe quantities, durations, nutrition values and ingredients into display strings by
 * filling caller-supplied format templates. Two module-level DecimalFormat instances hold shared
 * state: the public functions set a pattern on them, and the private helpers then format numbers
 * with whatever pattern was last applied. Quantity formats are handled by type, with ranges using
 * both bounds and single values using one, while any other or null format falls back to a plain or
 * empty result. Ingredient lines are built by joining their non-empty parts with single spaces.
 */
package app.di2

import app.quantity.QuantityFormat
import app.quantity.QuantityFormatter
import app.quantity.QuantityRangeViewModel
import app.quantity.QuantityValueViewModel
import app.rx.formatDuration as formatSeconds
import app.rx.createOptionalLabel
import ingredients.list.IngredientsViewModel
import java.text.DecimalFormat

/**
 * Used only through formatQuantity and formatRange, and its pattern is replaced on every
 * formatServingSizeLabel call.
 */
private val amountFormat = DecimalFormat()
/**
 * Used only by formatNutrition, after formatNutritionValue has applied the pattern.
 */
private val nutritionFormat = DecimalFormat()

fun formatNutritionValue(
    nutritionValue: Pair<Float, String>?,
    nutritionValueTemplate: String,
    quantityFormatPattern: String
): String {
    // Must run before formatNutrition, because that helper reads the shared format's current
    // pattern.
    nutritionFormat.applyPattern(quantityFormatPattern)
    return formatNutrition(nutritionValueTemplate, nutritionValue)
}

fun formatServingSize(
    servingSizeTemplate: String,
    servingSizePrefix: String,
    servingSize: Pair<Float, String>?
): String {
    // Runs of whitespace, such as two spaces around an empty prefix, collapse to one space.
    return String.format(servingSizeTemplate, servingSizePrefix, servingSize?.first, servingSize?.second)
        .replace("\\s+".toRegex(), " ")
}

fun formatServingSizeLabel(
    format: QuantityFormat?,
    servingSizeUnit: String,
    itemTemplateRange: String,
    itemTemplateValue: String,
    quantityFormatPattern: String
): String {
    // Applied once here so that the range branch and the single-value branch both format with this
    // pattern.
    amountFormat.applyPattern(quantityFormatPattern)
    return when (format) {
        is QuantityRangeViewModel -> {
            val quantityRange = formatRange(format.from, format.to, itemTemplateRange)
            // joinNonEmpty drops an empty unit, so a range with no unit yields just the filled
            // range template.
            joinNonEmpty(quantityRange, servingSizeUnit)
        }
        is QuantityValueViewModel -> joinNonEmpty(formatQuantity(format.value, itemTemplateValue), servingSizeUnit)
        else -> servingSizeUnit
    }
}

/**
 * Takes the upper bound of a range and truncates toward zero: a 2–4 range gives 4, a value of 2.5
 * gives 2, and null gives 0.
 */
fun getServingAmount(format: QuantityFormat?): Int {
    val servings = when (format) {
        is QuantityRangeViewModel -> format.to
        is QuantityValueViewModel -> format.value
        else -> 0.0
    }
    return servings.toInt()
}

fun formatDuration(
    format: QuantityFormat?,
    itemRangeTemplate: String,
    itemValueTemplate: String,
    hoursTemplate: String,
    minutesTemplate: String
): String {
    // Null formats and formats of any other type produce an empty string.
    return when (format) {
        is QuantityRangeViewModel -> {
            // Each bound is converted separately with the same hour and minute templates before
            // both go into the range template.
            val from = formatSeconds(format.from, hoursTemplate, minutesTemplate)
            val to = formatSeconds(format.to, hoursTemplate, minutesTemplate)
            formatPair(from, to, itemRangeTemplate)
        }
        is QuantityValueViewModel -> {
            val value = formatSeconds(format.value, hoursTemplate, minutesTemplate)
            formatWithTemplate(value, itemValueTemplate)
        }
        else -> ""
    }
}

fun formatIngredientList(viewModel: IngredientsViewModel, separator: String): String {
    // The separator is joined as its own word, so with a comma separator the text first reads like
    // "1 cup flour , sifted"; the replace then removes the space before the comma.
    return joinNonEmpty(
        QuantityFormatter.format(viewModel.getQuantity()),
        viewModel.getUnit(),
        viewModel.getName(),
        separator,
        viewModel.getPreparation()
    ).replace(" ,", ",")
}

fun formatAlternativeIngredient(
    viewModel: IngredientsViewModel,
    alternativeIngredientTemplate: String,
    alternativeIngredientPrefix: String,
    recipeLabelOptional: String
): String {
    // The full ingredient line, including any optional label, fills the template after the prefix.
    val ingredientLine = formatIngredientLine(viewModel, recipeLabelOptional)
    return String.format(alternativeIngredientTemplate, alternativeIngredientPrefix, ingredientLine)
}

fun formatIngredientLine(
    viewModel: IngredientsViewModel,
    recipeLabelOptional: String
): String {
    // Unlike formatIngredientList there is no separator, and the optional label comes last; if the
    // label is empty, joinNonEmpty drops it.
    return joinNonEmpty(
        QuantityFormatter.format(viewModel.getQuantity()),
        viewModel.getUnit(),
        viewModel.getName(),
        viewModel.getPreparation(),
        createOptionalLabel(viewModel.isOptional(), recipeLabelOptional)
    ).replace(" ,", ",")
}

private fun formatQuantity(amount: Double, template: String): String {
    return formatWithTemplate(amountFormat.format(amount), template)
}

private fun formatWithTemplate(value: String, template: String): String {
    return String.format(template, value)
}

private fun formatNutrition(nutritionTemplate: String, nutritionValue: Pair<Float, String>?): String {
    // A null pair passes null for both template arguments.
    val formattedNutrition = nutritionValue?.let { nutritionFormat.format(it.first) }
    return String.format(nutritionTemplate, formattedNutrition, nutritionValue?.second)
}

/**
 * Both bounds go through the shared amount format, so they use the pattern set by
 * formatServingSizeLabel.
 */
private fun formatRange(from: Double, to: Double, template: String): String {
    val formattedRangeFrom = amountFormat.format(from)
    val formattedRangeTo = amountFormat.format(to)
    return String.format(template, formattedRangeFrom, formattedRangeTo)
}

private fun formatPair(first: String, second: String, template: String): String {
    return String.format(template, first, second)
}

/**
 * Skips empty parts and joins the rest with single spaces, so "2", "", "cups" becomes "2 cups"; if
 * every part is empty, the result is an empty string.
 */
private fun joinNonEmpty(vararg parts: String): String {
    val from = ArrayList<CharSequence>()
    val length = parts.size
    var tmp = 0
    while (tmp < length) {
        val it = parts[tmp]
        tmp++
        if (it.isNotEmpty()) {
            from.add(it)
        }
    }
    return from.joinToString(" ")
}
