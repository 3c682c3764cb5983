package app.ui.composable

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.rx.skeleton

/** The content, or while [isLoading] the animated skeleton of the given size in its place; the two crossfade. */
@Composable
fun ContentWithAnimatedSkeleton(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    skeletonWidth: Dp,
    skeletonHeight: Dp,
    content: @Composable () -> Unit,
) {
    Crossfade(targetState = isLoading, modifier = modifier) { loading ->
        if (loading) Box(Modifier.skeleton(skeletonWidth, skeletonHeight)) else content()
    }
}
