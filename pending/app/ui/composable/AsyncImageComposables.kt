/*
 * Loads a possibly null image address through Coil with a 300 ms crossfade. While the request is
 * in flight it shows a looping Lottie animation, and when the request fails it shows a rounded box
 * filled with the theme's dark surface color. The animation composition is remembered once per
 * AsyncImage call and passed to the loading slot, so a custom loading slot can reuse it. Passing
 * null for error leaves the failed state empty.
 */
package app.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.R
import app.design.ErrorImageDefaults
import app.theme.appTheme
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun AsyncImage(
    model: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.FillWidth,
    error: (@Composable () -> Unit)? = { DefaultErrorImage() },
    loading: @Composable (LottieComposition?) -> Unit = { DefaultLoadingAnimation(it) },
) {
    // The composition is null until the raw resource has been parsed, which is why the loading
    // slot receives a nullable value.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_animation))

    // The loading lambda reads the delegated composition state, so the slot recomposes with the
    // parsed value once it is ready.
    SubcomposeAsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(model)
            .crossfade(300)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        loading = { loading(composition) },
        error = { error?.invoke() },
        contentScale = contentScale,
    )
}

/**
 * Fit scales the whole animation to lie inside the bounds from the modifier without cropping it.
 */
@Composable
private fun DefaultLoadingAnimation(composition: LottieComposition?, modifier: Modifier = Modifier) {
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever,
        contentScale = ContentScale.Fit,
    )
}

/**
 * This is public so that a caller's own loading slot can draw the composition that AsyncImage
 * supplies, clipped to a circle.
 */
@Composable
fun CircleLoadingAnimation(composition: LottieComposition?, modifier: Modifier = Modifier) {
    DefaultLoadingAnimation(composition = composition, modifier = modifier.clip(CircleShape))
}

@Composable
private fun DefaultErrorImage() {
    // The box has no content or size modifier, so its size comes only from the constraints the
    // error slot receives.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(ErrorImageDefaults.cornerRadius))
            .background(MaterialTheme.appTheme.colors.surfaceDark),
    )
}
