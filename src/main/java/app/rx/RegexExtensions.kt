/*
 * Regex helpers for whole-string matches and capture groups.
 */
package app.rx

/**
 * True only if the whole string matches.
 */
fun String.matchesPattern(pattern: String) = pattern.toRegex().matches(this)

fun Regex.findGroupValues(input: CharSequence): List<String> {
    // Uses the first match only; group 0 and unmatched groups are dropped.
    return find(input)
        ?.groups
        ?.drop(1)
        ?.filterNotNull()
        ?.map { it.value }
        ?.toList()
        ?: emptyList()
}
