/*
 * Activity result contract that opens an image picker for the chosen source. It returns the picked
 * content URI, or null when there is no intent or no data. resultCode is not checked.
 */
package v8

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class MediaPickerContract : ActivityResultContract<MediaPickerContract.ImageSource, Uri?>() {
    /**
     * Documents opens any content provider, and Gallery (the other source) picks from external images. Both are
     * limited to images.
     */
    override fun createIntent(context: Context, input: ImageSource): Intent {
        // else covers Gallery, the only other ImageSource, and picks from external images.
        return when (input) {
            ImageSource.Documents -> Intent(Intent.ACTION_GET_CONTENT)
            else -> Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
        }.apply {
            type = "image/*"
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return intent?.data
    }

    companion object {}

    /**
     * Sealed, so the when in createIntent sees exactly two sources.
     */
    sealed interface ImageSource {
        data object Documents : ImageSource
        data object Gallery : ImageSource
    }
}
