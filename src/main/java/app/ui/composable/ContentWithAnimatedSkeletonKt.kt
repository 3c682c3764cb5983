/*
 * Shows a skeleton placeholder while loading, then fades the real content in once loading ends.
 */
package app.ui.composable

import app.rx.conditional
import app.rx.skeleton

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ContentWithAnimatedSkeleton(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    width: Dp = 0.dp,
    height: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    // The skeleton modifier is added only while isLoading is true, using the given width and
    // height, which default to 0 dp.
    Box(
        modifier = modifier.conditional(isLoading) { skeleton(width, height) },
        contentAlignment = Alignment.TopStart,
    ) {
        // Content is left out while loading and fades in or out on each change of isLoading.
        AnimatedVisibility(
            visible = !isLoading,
            enter = fadeIn(),
            exit = fadeOut(),
            content = { content.invoke() },
        )
    }
}
