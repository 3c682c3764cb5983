/*
 * Builds a WhatsNewPageDto from a TypedArray by fixed index positions 0 to 7, then recycles the
 * array.
 */
package app.whatsnew2

import android.content.res.TypedArray
import app.realm.ViewTypes

object WhatsNewPageDtoParser : ViewTypes<WhatsNewPageDto> {
    override fun parse(array: TypedArray): WhatsNewPageDto {
        // Absent resource entries yield 0, and an absent id yields -1.
        val image = array.getResourceId(0, 0)
        val title = array.getResourceId(1, 0)
        val text = array.getResourceId(2, 0)
        val backgroundColor = array.getResourceId(3, 0)
        val animation = array.getResourceId(4, 0)
        val illustration = array.getResourceId(5, 0)
        val id = array.getInt(6, -1)
        val featureToggleName = array.getString(7)

        // After recycling, the caller must not use the array once parse returns.
        array.recycle()

        return WhatsNewPageDto(image, title, text, backgroundColor, animation, illustration, id, featureToggleName ?: "")
    }
}
