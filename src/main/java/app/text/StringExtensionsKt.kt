/*
 * Case-sensitive check that this string contains scope anywhere.
 */
package app.text

fun String.containsSubstring(scope: String): Boolean = this.contains(scope)
