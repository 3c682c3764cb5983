/*
 * Holds one What's New page as raw Android resource ids, a numeric id and a feature toggle name,
 * as built by the XML parser.
 */
package app.whatsnew2

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes

data class WhatsNewPageDto(
    @DrawableRes
    val image: Int,
    @StringRes
    val title: Int,
    @StringRes
    val text: Int,
    @ColorRes
    val backgroundColor: Int,
    @RawRes
    val animation: Int,
    @DrawableRes
    val illustration: Int,
    val id: Int,
    val featureToggleName: String
)
