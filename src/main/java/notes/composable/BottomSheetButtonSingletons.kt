/*
 * Keeps three fixed icon lambdas for the bottom sheet button, each tinted with the primary content
 * color. Two of them take an AnimatedVisibilityScope receiver, so their type fits content that
 * runs inside an animated visibility scope.
 */
package notes.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.attrs2.DrawableIds
import colors.colorTokens
import fsb.LoadingSpinner

/**
 * Singleton instances of composable lambdas for BottomSheetButton.
 */
internal object BottomSheetButtonSingletons {
    /**
     * The receiver is not used inside the body; only its type matters, so this icon can go into an
     * animated slot.
     */
    val bottomSheetButtonLambda3: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = DrawableIds.drawableAnimatedIcon),
            contentDescription = null,
            tint = MaterialTheme.colorTokens.content.primary,
        )
    }

    /**
     * The spinner is fixed at 24 dp, so it takes a steady square of space while shown.
     */
    val bottomSheetButtonLambda2: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingSpinner(
            modifier = Modifier.size(24.dp),
            color = MaterialTheme.colorTokens.content.primary,
        )
    }

    /**
     * Has no animation receiver, so it suits a static slot. Its null contentDescription leaves the
     * icon out of accessibility descriptions.
     */
    val bottomSheetButtonLambda1: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = DrawableIds.drawableButtonIcon),
            contentDescription = null,
            tint = MaterialTheme.colorTokens.content.primary,
        )
    }
}
