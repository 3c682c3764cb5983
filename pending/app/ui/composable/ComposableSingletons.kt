/*
 * Keeps composable lambdas as single shared values: an error image, a loading animation run in a
 * LoadingScope, and an async image with its description.
 */
package app.ui.composable

import loading.LoadingScope

import androidx.compose.runtime.Composable

object ComposableSingletons {
    val asyncImageLambda1: @Composable () -> Unit = {
        drawErrorImage()
    }
    val asyncImageLambda2: @Composable LoadingScope.() -> Unit = {
        drawLoadingAnimation()
    }
    val asyncImageLambda3: @Composable () -> Unit = {
        showAsyncImage("http://www.example.com/image.jpg", contentDescription = "Image")
    }
}
