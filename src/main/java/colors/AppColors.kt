/*
 * Groups named colours into nested holder classes and exposes one fixed instance through extension
 * properties on both the Material and Material 3 themes. The instance is built once at file level
 * from Palette entries. So, unlike the colour tokens read from a composition local, appColors does
 * not change with composition or theme. The @Immutable marks let Compose treat these classes as
 * stable when passed as parameters.
 */
package colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.material.MaterialTheme as MaterialTheme2
import androidx.compose.material3.MaterialTheme as MaterialTheme3

/**
 * Named colours for individual screens and components, built from the same palette as the
 * colour tokens.
 */
@Immutable
class AppColors(
    val primary: Primary,
    val neutral: Neutral,
    val brand: Brand,
    val text: Text,
    val content: Content,
    val contents: Contents,
    val textColors: TextColors,
    val background: Background,
    val backgrounds: Backgrounds,
    val borders: Borders,
    val status: Status,
    val gradient: Gradient,
) {
    /**
     * Each holder is a plain class, not a data class. Two instances with equal colours are
     * therefore not equal, and there is no copy.
     */
    @Immutable class Primary(val main: Color)
    @Immutable class Neutral(val light: Color, val border: Color)
    @Immutable class Brand(val main: Color, val background: Color, val highlight: Color, val ripple: Color)
    @Immutable class Text(val primary: Color, val secondary: Color, val body: Color, val heading: Color, val header: Color)
    @Immutable class Content(
        val primary: Color,
        val secondary: Color,
        val onSurface: Color,
        val textColor: Color,
        val primaryOnBackgroundNeutralDefault: Color,
    )
    @Immutable class Contents(val infoCard: Color)
    @Immutable class TextColors(val labelColor: Color)
    @Immutable class Background(val card: Color, val sheet: Color)
    @Immutable class Backgrounds(val screen: Color, val card: Color, val infoCard: Color, val badge: Color)
    @Immutable class Borders(val divider: Color)
    @Immutable class Status(val icon: Color, val text: Color)
    @Immutable class Gradient(val end: Color)
}

/**
 * Several slots share one palette entry: primary main, brand main, brand highlight and both status
 * colours are all Palette.brand. Changing one of these alone means changing its assignment here,
 * because editing Palette.brand changes them all.
 */
private val DefaultAppColors = AppColors(
    primary = AppColors.Primary(main = Palette.brand),
    neutral = AppColors.Neutral(light = Palette.grey300, border = Palette.grey200),
    brand = AppColors.Brand(
        main = Palette.brand,
        background = Palette.white,
        highlight = Palette.brand,
        ripple = Palette.brandLight,
    ),
    text = AppColors.Text(
        primary = Palette.grey900,
        secondary = Palette.grey700,
        body = Palette.grey900,
        heading = Palette.grey900,
        header = Palette.grey900,
    ),
    content = AppColors.Content(
        primary = Palette.grey900,
        secondary = Palette.grey700,
        onSurface = Palette.grey900,
        textColor = Palette.grey900,
        primaryOnBackgroundNeutralDefault = Palette.grey900,
    ),
    contents = AppColors.Contents(infoCard = Palette.grey900),
    textColors = AppColors.TextColors(labelColor = Palette.grey900),
    background = AppColors.Background(card = Palette.white, sheet = Palette.white),
    backgrounds = AppColors.Backgrounds(
        screen = Palette.grey50,
        card = Palette.white,
        infoCard = Palette.blueLight,
        badge = Palette.grey100,
    ),
    borders = AppColors.Borders(divider = Palette.grey200),
    status = AppColors.Status(icon = Palette.brand, text = Palette.brand),
    gradient = AppColors.Gradient(end = Palette.scrim),
)

val MaterialTheme2.appColors: AppColors
    get() = DefaultAppColors

val MaterialTheme3.appColors: AppColors
    get() = DefaultAppColors
