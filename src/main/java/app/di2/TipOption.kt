/*
 * Enumerates two tip menu options, each pairing an icon drawable with a label resource for
 * MenuOption.
 */
package app.di2

import app.attrs2.DrawableIds
import app.attrs2.StyleIds
import app.menu.MenuOption

internal enum class TipOption(
  override val iconRes: Int,
  override val labelRes: Int,
  val isDismissible: Boolean = false,
) : MenuOption {
  /**
   * Neither entry passes isDismissible, so both keep the default false.
   */
  DONT_SHOW_ANYMORE(DrawableIds.dontShowAnymore, StyleIds.dontShowAnymore),
  LEARN_MORE(DrawableIds.learnMore, StyleIds.learnMore);
}
