package theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

/** Sets the activity's content inside [AppTheme], so it sees the app's colours and text styles. */
fun ComponentActivity.setActivityContentWithTheme(content: @Composable () -> Unit) = setContent {
    AppTheme(content)
}
