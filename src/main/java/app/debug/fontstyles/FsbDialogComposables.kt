package app.debug.fontstyles

import androidx.compose.runtime.Composable
import app.dialog.preview.samples
import theme.AppTheme

/**
 * listContent wraps dialogContent in AppTheme, the same nesting as the button demo.
 */
internal object FsbDialogComposables {
    // Dialog-Demo mit den Beispieldialogen
    val dialogContent: @Composable () -> Unit = { LazyColumnDemo(samples) }
    // Theme um die Dialog-Demo
    val listContent: @Composable () -> Unit = { AppTheme(content = dialogContent) }
}
