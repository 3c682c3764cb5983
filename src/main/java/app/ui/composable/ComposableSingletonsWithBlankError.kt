/*
 * Supplies one shared error slot for Coil's SubcomposeAsyncImage that shows the app's error
 * placeholder when a load fails.
 */
package app.ui.composable

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import app.attrs.ImageResources

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

object ComposableSingletonsWithBlankError {
    /**
     * The Error state is not read; Fit scaling keeps the whole placeholder inside the image
     * bounds, and it has no content description.
     */
    val blankErrorLambda1: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        Image(
            painter = painterResource(ImageResources.errorPlaceholder),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
    }
}
