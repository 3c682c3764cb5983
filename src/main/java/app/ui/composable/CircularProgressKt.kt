/*
 * Wraps the Material 3 circular progress indicator with the app's primary main colour and a fixed
 * 6 dp stroke, so callers set only its square size.
 */
package app.ui.composable

import colors.appColors

import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CircularProgressIndicator(size: Dp = 64.dp) = androidx.compose.material3.CircularProgressIndicator(
    modifier = Modifier.size(size),
    strokeWidth = 6.dp,
    color = MaterialTheme.appColors.primary.main,
)
