package app.rx

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Takes no room: for a placeholder that is to show nothing. */
fun Modifier.zeroSize(): Modifier = size(0.dp)
