package app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One entry an action sheet can offer: its icon and label, and whether it is drawn highlighted.
 */
interface MenuOption {
    @get:DrawableRes
    val iconRes: Int

    @get:StringRes
    val labelRes: Int

    val highlighted: Boolean
        get() = false

    /** Whether picking this entry asks for confirmation first. */
    val requiresConfirmation: Boolean
        get() = false
}
