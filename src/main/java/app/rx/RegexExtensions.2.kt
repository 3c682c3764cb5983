package app.rx

/**
 * Gives the groups of the first match, skipping the whole match and unmatched groups. No match
 * gives an empty list.
 */
fun Regex.findGroupValues(input: CharSequence): List<String> {
    return find(input)
        ?.groups
        ?.drop(1)
        ?.filterNotNull()
        ?.map { it.value }
        ?.toList()
        ?: emptyList()
}
