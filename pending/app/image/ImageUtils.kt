/*
 * Helpers that connect Compose layout to Coil image loading. They clamp sizes to layout
 * constraints, give a node image semantics, merge separate per-state painter callbacks into one
 * listener, and build remembered ImageRequests. One builder also attaches a size resolver chosen
 * from the content scale. Constraints can be turned into a Coil size, and a ContentScale into a
 * Coil Scale.
 */
package app.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import coil.request.ImageRequest
import app.size.Dimension
import coil.size.Scale
import app.size.SizeResolver
import kotlin.math.roundToInt
import app.size.Size as CoilSize

/**
 * One shared fixed 0x0 Constraints instance, returned by getZeroSize so callers do not allocate a
 * new one.
 */
private val ZERO_SIZE = Constraints.fixed(width = 0, height = 0)

/**
 * Clamps into the range minHeight to maxHeight; for example, with min 0 and max 100, a height of
 * 150 becomes 100.
 */
fun coerceHeightIn(constraints: Constraints, height: Float) =
    height.coerceIn(constraints.minHeight.toFloat(), constraints.maxHeight.toFloat())

fun coerceWidthIn(constraints: Constraints, width: Float) =
    width.coerceIn(constraints.minWidth.toFloat(), constraints.maxWidth.toFloat())

/**
 * Semantics are added only for a non-null description, and they also set the Image role; null
 * returns the receiver unchanged.
 */
fun Modifier.withContentDescription(description: String?): Modifier {
    return if (description != null) {
        semantics {
            contentDescription = description
            role = Role.Image
        }
    } else {
        this
    }
}

fun getZeroSize(): Constraints {
    return ZERO_SIZE
}

/**
 * Both sides must be at least 0.5, because 0.5 is the smallest value that rounds to 1 in
 * toIntSize; a width of 0.4 fails.
 */
fun isLargeEnough(size: Size): Boolean {
    return size.width >= 0.5 && size.height >= 0.5
}

fun combineListeners(
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)?,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)?,
    onError: ((AsyncImagePainter.State.Error) -> Unit)?
): ((AsyncImagePainter.State) -> Unit)? {
    // Returns null when no handler is given, so callers can skip the listener entirely; otherwise
    // the lambda dispatches on the state subtype and ignores any handler that is absent.
    return if (onLoading == null && onSuccess == null && onError == null) {
        null
    } else {
        { state ->
            when (state) {
                is AsyncImagePainter.State.Loading -> onLoading?.invoke(state)
                is AsyncImagePainter.State.Success -> onSuccess?.invoke(state)
                is AsyncImagePainter.State.Error -> onError?.invoke(state)
                is AsyncImagePainter.State.Empty -> Unit // Do nothing.
            }
        }
    }
}

private val defaultScale = SizeResolver(CoilSize.ORIGINAL)

@Composable
fun rememberImageRequest(data: Any?): ImageRequest {
    // An ImageRequest passed in is used as is; any other data is built into a request once per
    // context and data pair.
    if (data is ImageRequest) {
        return data
    } else {
        val context = LocalContext.current
        return remember(context, data) {
            ImageRequest.Builder(context)
                .data(data)
                .build()
        }
    }
}

@Composable
fun rememberImageRequestWithScale(data: Any?, contentScale: ContentScale): ImageRequest {
    // A request that already defines a size resolver is kept untouched; every other case gets a
    // resolver attached.
    if (data is ImageRequest && data.defined.sizeResolver != null) {
        return data
    } else {
        // ContentScale.None uses the shared ORIGINAL resolver; any other scale gets an
        // OriginalSizeResolver remembered for this composition.
        val sizeResolver = if (contentScale == ContentScale.None) defaultScale else remember { OriginalSizeResolver() }

        if (data is ImageRequest) {
            // newBuilder copies the given request, so all its other settings survive and only the
            // size changes.
            return remember(data, sizeResolver) {
                data.newBuilder()
                    .size(sizeResolver)
                    .build()
            }
        } else {
            val context = LocalContext.current
            return remember(context, data, sizeResolver) {
                ImageRequest.Builder(context)
                    .data(data)
                    .size(sizeResolver)
                    .build()
            }
        }
    }
}

/**
 * Each axis is rounded on its own; for example, 10.5 by 3.4 becomes 11 by 3.
 */
fun Size.toIntSize() = IntSize(width.roundToInt(), height.roundToInt())

fun Constraints.toCoilSize(): CoilSize? {
    // Zero constraints give null, meaning no size. Otherwise a bounded axis takes its max and an
    // unbounded one is Undefined, so max width 300 with unbounded height gives (300, Undefined).
    if (isZero) {
        return null
    } else {
        return CoilSize(
            width = if (hasBoundedWidth) Dimension(maxWidth) else Dimension.Undefined,
            height = if (hasBoundedHeight) Dimension(maxHeight) else Dimension.Undefined
        )
    }
}

fun contentScaleFor(contentScale: ContentScale): Scale {
    return when (contentScale) {
        // Only Fit and Inside map to FIT; Crop, FillBounds, None and any other scale map to FILL.
        ContentScale.Fit, ContentScale.Inside -> Scale.FIT
        else -> Scale.FILL
    }
}
