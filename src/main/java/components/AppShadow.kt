package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import fsb.ShadowParams
import fsb.dropShadow

/** The design system's drop shadow of the given level under a shape. */
@Composable
fun Modifier.appShadow(shape: Shape, shadow: ShadowParams): Modifier = dropShadow(shape, shadow)
