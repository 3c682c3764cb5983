package theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import org.koin.androidx.compose.KoinAndroidContext

/**
 * Sets the activity's content inside [AppTheme], so it sees the app's colours and text styles, and
 * inside the Koin that the running Application started (its view models are resolved there).
 */
fun ComponentActivity.setActivityContentWithTheme(content: @Composable () -> Unit) = setContent {
    KoinAndroidContext { AppTheme(content) }
}
