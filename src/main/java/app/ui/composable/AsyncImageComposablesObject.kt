/*
 * Wraps Coil's SubcomposeAsyncImage so callers supply only a URL and two composable slots; the
 * image is always cropped and has no content description.
 */
package app.ui.composable

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageScope

/** Image loading with caller-given slots for the loading and the failed state. */
object AsyncImageComposables {
    @Composable
    fun showAsyncImage(
        url: String,
        modifier: Modifier = Modifier,
        placeholder: @Composable (SubcomposeAsyncImageScope) -> Unit,
        error: @Composable () -> Unit,
    ) {
        // The loading lambda runs in the image's scope, which is forwarded to placeholder so a
        // slot such as drawCircleLoadingAnimation can receive it.
        SubcomposeAsyncImage(
            model = url,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop,
            loading = { placeholder(this) },
            error = { error() },
        )
    }

    /** A round progress indicator filling the image slot. */
    @Composable
    fun drawCircleLoadingAnimation(scope: SubcomposeAsyncImageScope, modifier: Modifier = Modifier) {
        CircularProgressIndicator(modifier = modifier)
    }
}
