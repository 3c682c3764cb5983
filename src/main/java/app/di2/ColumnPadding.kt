package app.di2

import androidx.annotation.DimenRes
import app.attrs2.DimenIds

/**
 * The outer padding of a recipe detail section, as dimen resources: one set for phones and one for
 * each column of the two-column tablet layout (the wider margin on the screen's outer edge).
 */
enum class ColumnPadding(
    @DimenRes private val top: Int,
    @DimenRes private val end: Int,
    @DimenRes private val bottom: Int,
    @DimenRes private val start: Int,
) {
    PHONE(DimenIds.dimenSpacingMedium, DimenIds.dimenSpacingSmall, DimenIds.dimenSpacingMedium, DimenIds.dimenSpacingSmall),
    TABLET_LEFT(DimenIds.dimenSpacingMedium, DimenIds.dimenSpacingSmall, DimenIds.dimenSpacingMedium, DimenIds.dimenSpacingLarge),
    TABLET_RIGHT(DimenIds.dimenSpacingMedium, DimenIds.dimenSpacingLarge, DimenIds.dimenSpacingMedium, DimenIds.dimenSpacingSmall);

    @DimenRes
    fun top(): Int = top

    @DimenRes
    fun end(): Int = end

    @DimenRes
    fun bottom(): Int = bottom

    @DimenRes
    fun start(): Int = start
}
