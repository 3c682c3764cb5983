/*
 * Builds only the parenthesised optional suffix, such as "(optional)", or an empty string.
 */
package app.rx

fun createOptionalLabel(isOptional: Boolean, labelOptional: String): String {
    val optionalSuffix =
        if (isOptional) {
            "(${labelOptional})"
        } else {
            ""
        }
    return optionalSuffix
}
