package ui.compose.theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import ui.theme.AppTheme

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
