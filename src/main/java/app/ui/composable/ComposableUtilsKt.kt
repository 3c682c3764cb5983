/*
 * Compose helpers for screen setup: capping font scale for a subtree, reporting screen visibility
 * to an event tracker on lifecycle changes, detecting tablets, and sizing a modifier to fit
 * measured text.
 */
package app.ui.composable

import app.rx.isTablet as isTabletDevice
import app.tracking.EventTracker

import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import org.koin.compose.koinInject

@Composable
fun RestrictFontScaling(
    fontScale: Float,
    content: @Composable () -> Unit,
) {
    val currentDensity = LocalDensity.current
    // Keeps the screen density but takes the smaller font scale, so a user scale of 1.3 with a cap
    // of 1.15 gives 1.15, while 0.9 stays 0.9.
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = currentDensity.density,
            fontScale = minOf(currentDensity.fontScale, fontScale),
        ),
        content = content,
    )
}

@Composable
fun ScreenTracking(
    screenName: String,
    tracker: EventTracker = koinInject(),
) {
    // The screen is reported on each resume and cleared on pause, so coming back to it reports it
    // again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { tracker.trackScreen(screenName) }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) { tracker.untrackScreen() }
}

@Composable
fun isTablet(): Boolean = LocalContext.current.isTabletDevice()

@Composable
fun isTabletIn(orientation: Int): Boolean {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Both checks must hold, and the orientation argument is compared with the configuration's
    // orientation value.
    return context.isTabletDevice() &&
            configuration.orientation == orientation
}

@Composable
fun Modifier.setMinWidthAccordingToText(text: String, style: TextStyle): Modifier {
    val textMeasurer = rememberTextMeasurer()
    // Measures the text in pixels with the given style, then converts to dp using the current
    // density.
    val minWidth = with(LocalDensity.current) {
        textMeasurer.measure(text, style).size.width.toDp()
    }
    return widthIn(min = minWidth)
}
