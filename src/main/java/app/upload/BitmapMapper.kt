/*
 * Wraps an Android Bitmap in BitmapContent, copying its pixel width and height alongside the
 * bitmap reference.
 */
package app.upload

import android.graphics.Bitmap
import app.bitmap2.BitmapContent
import app.realm.Mapper

internal class BitmapMapper : Mapper<Bitmap, BitmapContent> {

    override fun map(dataModel: Bitmap): BitmapContent {
        return BitmapContent(
            content = dataModel,
            width = dataModel.width,
            height = dataModel.height,
        )
    }
}
