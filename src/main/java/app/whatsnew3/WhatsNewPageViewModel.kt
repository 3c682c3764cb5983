/*
 * Holds the resource ids and metadata for one page. A zero in image, animation, illustration or
 * backgroundColor is treated by the adapter as absent.
 */
package app.whatsnew3

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes

data class WhatsNewPageViewModel(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val text: Int,
    @ColorRes val backgroundColor: Int,
    @RawRes val animation: Int,
    @DrawableRes val illustration: Int,
    val id: Int,
    val featureToggleName: String
)
