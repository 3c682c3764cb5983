/*
 * Holds any content with its pixel width and height, plus optional file prefix and format.
 */
package app.bitmap2

data class BitmapContent(
    val content: Any,
    val width: Int,
    val height: Int,
    val filenamePrefix: String? = null,
    val fileFormat: Int? = null
)
