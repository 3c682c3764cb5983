/*
 * Supplies the transition used for animated content: each change fades the new content in while
 * the old content fades out at the same time.
 */
package notes.composable

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

internal object AnimatedContentTransform : Function1<AnimatedContentTransitionScope<*>, ContentTransform> {
    override fun invoke(transitionSpec: AnimatedContentTransitionScope<*>): ContentTransform {
        return fadeIn() togetherWith fadeOut()
    }
}
