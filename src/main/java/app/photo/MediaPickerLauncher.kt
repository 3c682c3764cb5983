/*
 * Wraps the AndroidX photo picker. registerPicker must run before launchPicker because it sets the
 * lateinit launcher.
 */
package app.photo

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class MediaPickerLauncher(
    private val activity: ComponentActivity,
) {

  fun isAvailable(): Boolean =
      ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(activity)

  private lateinit var pickVisualMedia: ActivityResultLauncher<PickVisualMediaRequest>

  fun registerPicker(onMediaSelected: (Uri) -> Unit) {
    pickVisualMedia = activity.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
      // A cancelled pick yields null, which the callback never sees.
      it?.run(onMediaSelected)
    }
  }

  fun launchPicker() {
    // Asks for images only.
    pickVisualMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
  }
}
