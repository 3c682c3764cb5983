/*
 * Lists the photo-source menu options, each with a label and an icon resource.
 */
package app.photo

import app.attrs.ImageResources
import app.attrs.ResourceIds
import app.menu.MenuOption

enum class PhotoSource(
    override val labelRes: Int,
    override val iconRes: Int,
    private val enabled: Boolean = false
) :
    MenuOption {
    TAKE_PHOTO(ResourceIds.takePhotoTitle, ImageResources.cameraIcon),
    PHOTO_LIBRARY(ResourceIds.photoLibraryTitle, ImageResources.galleryIcon),
    BROWSE_FILES(ResourceIds.browseFilesTitle, ImageResources.folderIcon);

    /**
     * Returns the constructor flag, which defaults to false. None of the three constants set it,
     * so all of them report false.
     */
    val isEnabled: Boolean
        get() = this.enabled
}
