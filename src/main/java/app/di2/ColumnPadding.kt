package app.di2

import androidx.annotation.DimenRes
import app.attrs2.DimenIds

/**
 * The outer margins of a recipe detail section, as dimension resources: one set on phones, and on
 * tablets one for each of the two columns.
 */
enum class ColumnPadding(
    @DimenRes private val top: Int,
    @DimenRes private val end: Int,
    @DimenRes private val bottom: Int,
    @DimenRes private val start: Int,
) {
    PHONE(DimenIds.dimenSpacingMedium, DimenIds.dimenMarginSmall, DimenIds.dimenSpacingMedium, DimenIds.dimenMarginSmall),
    TABLET_LEFT(DimenIds.dimenSpacingSmall, DimenIds.dimenSpacingSmall, DimenIds.dimenSpacingSmall, DimenIds.dimenSpacingLarge),
    TABLET_RIGHT(DimenIds.dimenSpacingSmall, DimenIds.dimenSpacingLarge, DimenIds.dimenSpacingSmall, DimenIds.dimenSpacingSmall);

    @DimenRes fun top(): Int = top

    @DimenRes fun end(): Int = end

    @DimenRes fun bottom(): Int = bottom

    @DimenRes fun start(): Int = start
}
