package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

/**
 * Sets the view's content inside [AppTheme], so it sees the app's colours and text styles.
 */
fun ComposeView.setComposeViewContentWithTheme(content: @Composable () -> Unit) = setContent {
    AppTheme(content)
}
