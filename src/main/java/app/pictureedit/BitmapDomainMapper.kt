/*
 * Unwraps BitmapContent to an Android Bitmap by casting; map delegates to toBitmap.
 */
package app.pictureedit

import android.graphics.Bitmap
import app.bitmap2.BitmapContent
import app.realm.Mapper

class BitmapDomainMapper : Mapper<BitmapContent, Bitmap> {

    override fun map(input: BitmapContent): Bitmap = toBitmap(input)

    fun toBitmap(domainModel: BitmapContent): Bitmap {
        // Fails with ClassCastException when content holds anything else.
        return domainModel.content as Bitmap
    }

}
