/*
 * Draws the tile icon from Colors.tileIcon, tinted with the AppTheme icon tint, with a null
 * content description.
 */
package app.di2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import colors.ColorTokens
import theme.AppTheme
import icons.IconComposable
import com.garrorio.uicomponents.android.Colors

public object RecipeTileLambda1 {
  @Composable
  public fun content() {
    val color = ColorTokens.of(AppTheme).iconColors().tint()
    IconComposable(painterResource(id = Colors.tileIcon), contentDescription = null, color = color)
  }
}
