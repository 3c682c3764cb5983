/*
 * Shows a countdown in Compose by hosting an Android Chronometer inside AndroidView, with a prefix
 * label when the time is estimated. Each update re-applies the text color, base and tick listener
 * from the current state, and starts the chronometer only while the state is running. The tick
 * listener stops it once the end time has passed or the state is no longer running. timerBase
 * shifts the state's wall-clock end time onto the elapsedRealtime clock that the Chronometer
 * counts against.
 */
package app.ui.composable

import android.content.Context
import android.os.SystemClock
import android.widget.Chronometer
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.viewinterop.AndroidView
import app.R
import fsb.FsbText
import app.notificationcenter.welnonor.WelnoNorUiState
import app.theme.appTheme

@Composable
internal fun WelnoNorProcessTimer(
    modifier: Modifier = Modifier,
    welnoNor: WelnoNorUiState,
    textStyle: TextStyle,
    textAppearance: Int,
    placeholder: String = "0:00",
) {
    Row(
        // The `Chronometer` text length varies, so keep the row at least as wide as the placeholder text.
        modifier = modifier.setMinWidthAccordingToText(placeholder, textStyle),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Estimated timer prefix
        if (welnoNor.isTimeEstimated) {
            FsbText(
                text = stringResource(R.string.timer_prefix),
                style = textStyle,
                color = welnoNor.disabledColor ?: MaterialTheme.appTheme.textColors.secondary,
            )
        }

        // Remembering the factory keyed on textAppearance keeps the same lambda across
        // recompositions until the appearance changes.
        val factory = remember(textAppearance) {
            { context: Context ->
                Chronometer(context, null, 0, textAppearance).apply {
                    // In countdown mode the displayed value is base minus now, so a base in the
                    // future shows the time still remaining.
                    isCountDown = true
                }
            }
        }

        // iconRes is resolved as a color resource through the chronometer's context.
        AndroidView(
            factory = factory,
            update = { chronometer ->
                chronometer.setTextColor(chronometer.context.getColor(welnoNor.iconRes))
                chronometer.base = welnoNor.timerBase
                chronometer.setOnChronometerTickListener {
                    // The listener captures the welnoNor from this update call; a later update
                    // with new state replaces it.
                    if (welnoNor.isFinished || !welnoNor.state.isRunning) {
                        chronometer.stop()
                    }
                }
                if (welnoNor.state.isRunning) {
                    // This block never stops the chronometer itself; stopping is left to the tick
                    // listener.
                    chronometer.start()
                }
            },
        )
    }
}

/**
 * Alerting or finished sets base to now, which shows 0:00. Paused freezes the time remaining at
 * stateReceivedTimestamp.
 */
private val WelnoNorUiState.timerBase: Long
    get() =
        // The Chronometer base is on the `elapsedRealtime()` clock, so the remaining time is shifted onto it.
        if (isAlerting || isFinished) {
            // For comparison, a running timer that ends 45000 ms from now gets elapsedRealtime() +
            // 45000 from the last branch, which the countdown shows as 0:45.
            SystemClock.elapsedRealtime()
        } else if (isPaused) {
            (endTimestamp.time - stateReceivedTimestamp.time) + SystemClock.elapsedRealtime()
        } else {
            (endTimestamp.time - System.currentTimeMillis()) + SystemClock.elapsedRealtime()
        }

/**
 * This compares with wall-clock time, so it is already true at the exact end timestamp.
 */
private val WelnoNorUiState.isFinished
    get() = endTimestamp.time <= System.currentTimeMillis()
