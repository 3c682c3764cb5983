/*
 * Compose modifier helpers for a ripple-free click, conditional chaining, a Lottie skeleton
 * placeholder and visibility callbacks. onVisibilityChanged keeps a nullable state that
 * onGloballyPositioned updates through isCoordinatesVisible, and it runs a callback from a
 * LaunchedEffect whenever that state flips.
 */
package app.rx

import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Plays the raw animated_preloader Lottie file in an endless loop, centered and cropped to the
 * given modifier.
 */
@Composable
private fun AnimatedPreloader(modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animated_preloader))
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever,
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop
    )
}

/**
 * True only if the node is attached, the host view has a visible part, and the node's window
 * bounds, inset by threshold pixels on each side, fit inside that visible rect.
 */
private fun LayoutCoordinates.isCoordinatesVisible(view: View, threshold: Float): Boolean {
    val rect = Rect()
    return isAttached &&
        view.getGlobalVisibleRect(rect) &&
        boundsInWindow().let {
            // Example with threshold 50: if the visible top is 200, a node whose top is 160 still
            // counts, since 160 + 50 >= 200.
            it.left + threshold >= rect.left &&
                it.top + threshold >= rect.top &&
                it.right - threshold <= rect.right &&
                it.bottom - threshold <= rect.bottom
        }
}

// convenience function that adds missing click capability with disabled ripple effect
@Composable
fun Modifier.clickableWithoutRipple(
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication? = null,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier =
    then(
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = onClick
        )
    )

/**
 * Nothing fires before the first layout pass, and repeated positioning with the same result does
 * not fire again.
 */
fun Modifier.onVisibilityChanged(
    threshold: Float = 50F,
    onVisible: () -> Unit = {},
    onNotVisible: () -> Unit = {}
): Modifier = composed {
    val view = LocalView.current
    // null means not positioned yet, so the first composition launches nothing.
    var isVisible by remember { mutableStateOf<Boolean?>(null) }

    when (isVisible) {
        // Switching between true and false enters the other branch, so a new effect runs its
        // callback once per change.
        true -> LaunchedEffect(isVisible) {
            onVisible()
        }
        false -> LaunchedEffect(isVisible) {
            onNotVisible()
        }
        null -> Unit
    }

    then(
        onGloballyPositioned { coordinates ->
            coordinates.isCoordinatesVisible(view, threshold).let {
                // Only a changed value is written, and that write recomposes the when block above.
                if (it != isVisible) isVisible = it
            }
        }
    )
}

/**
 * The block is applied to a fresh Modifier and then appended, so it does not see the existing
 * chain; when condition is false the chain is returned unchanged.
 */
@Composable
fun Modifier.conditional(
    condition: Boolean,
    modifier: @Composable Modifier.() -> Modifier
) = if (condition) then(modifier(Modifier)) else this

// shows the preloader animation laid out with this modifier; a zero size fills the available space
fun Modifier.skeleton(
    width: Dp = 0.dp,
    height: Dp = 0.dp
) = composed {
    // Example: skeleton(height = 20.dp) fills the width, is 20 dp tall and has 4 dp rounded
    // corners.
    AnimatedPreloader(
        this
            .conditional(width == 0.dp) {
                fillMaxWidth()
            }
            .conditional(height == 0.dp) {
                fillMaxHeight()
            }
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(4.dp))
    )
    // Returns the receiver of composed, so nothing is added to the caller's chain; the preloader
    // is emitted as composable content instead.
    this
}
