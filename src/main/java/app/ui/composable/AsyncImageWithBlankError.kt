package app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.R
import coil.compose.SubcomposeAsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * An image composable that shows a looping animation while loading and nothing on error.
 *
 * @param model the image URL to load.
 * @param modifier common modifiers to pass.
 */
@Composable
fun AsyncImageWithBlankError(
    model: String?,
    modifier: Modifier = Modifier,
) {
    // LottieAnimation draws nothing while the composition is still null, so the slot stays blank
    // until the resource is parsed.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_animation))

    // The empty error lambda means a failed load shows nothing. Both states crop to fill the
    // modifier's bounds.
    SubcomposeAsyncImage(
        model = model,
        contentDescription = null,
        modifier = modifier,
        loading = {
            LottieAnimation(
                composition = composition,
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.Crop,
            )
        },
        error = { },
        contentScale = ContentScale.Crop,
    )
}
