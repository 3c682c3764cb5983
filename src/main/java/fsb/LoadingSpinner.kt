/*
 * Plays a Lottie animation from a raw resource in a continuous loop, tinted with a single color. A
 * color filter bound to every layer recolors the whole animation. The loaded composition feeds an
 * animated progress state, and that state drives the frame LottieAnimation draws.
 */
package fsb

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.garrorio.uicomponents.android.Colors

@Composable
fun LoadingSpinner(modifier: Modifier = Modifier, color: Color) {
    // SRC_ATOP keeps each layer's own alpha shape but replaces its pixels with the given color.
    // The "**" key path matches every layer in the composition.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                color.toArgb(),
                BlendModeCompat.SRC_ATOP
            ),
            keyPath = arrayOf("**")
        ),
    )

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(Colors.loadingSpinner))
    // Int.MAX_VALUE iterations makes the animation repeat for all practical purposes without end.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = Int.MAX_VALUE
    )

    // Progress is passed as a lambda, so the current frame is read when drawn rather than captured
    // as a fixed value.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier,
        dynamicProperties = dynamicProperties
    )
}
