/*
 * Loads any Coil model, not only a URL string, into a SubcomposeAsyncImage with caller-chosen
 * scaling and description.
 */
package app.ui.composable

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.SubcomposeAsyncImage

/** Loads the image at [imageUrl]; [loading] fills the slot while it loads (null: nothing). */
@Composable
fun showAsyncImage(
    imageUrl: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String?,
    contentScale: ContentScale = ContentScale.Fit,
    loading: (@Composable () -> Unit)? = { CircularProgressIndicator() },
) {
    // Only a non-null loading slot is wrapped into Coil's scoped lambda; passing null leaves
    // Coil's loading parameter null.
    SubcomposeAsyncImage(
        model = imageUrl,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        loading = loading?.let { slot -> { slot() } },
    )
}
