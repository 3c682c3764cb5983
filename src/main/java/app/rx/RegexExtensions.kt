package app.rx

/**
 * The whole string must match, not just a part, and the pattern is compiled again on every call.
 */
fun String.matchesPattern(pattern: String) = pattern.toRegex().matches(this)
