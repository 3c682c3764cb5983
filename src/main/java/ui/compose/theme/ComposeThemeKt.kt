package ui.compose.theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import theme.AppTheme

/**
 * Wraps the content in AppTheme so screens set here get the app theme.
 */
fun ComposeView.setContentWithTheme(
    content: @Composable () -> Unit
) = setContent {
    AppTheme {
        content()
    }
}

fun ComponentActivity.setContentWithTheme(
    content: @Composable () -> Unit
) = setContent {
    AppTheme {
        content()
    }
}

/**
 * The size multiplied by the user's font scale; sp sizes are returned as sp, others unchanged.
 */
@Composable
fun TextUnit.scaled(): TextUnit =
    if (isSp) (value * LocalConfiguration.current.fontScale).sp else this
