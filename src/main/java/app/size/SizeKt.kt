/*
 * Tells whether both dimensions of a size are undefined.
 */
package app.size

internal fun isOriginal(size: Size): Boolean = size == Size.ORIGINAL
