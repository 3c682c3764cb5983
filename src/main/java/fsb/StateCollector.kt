/*
 * Turns a flow of press interactions into color animations on one shared Animatable. Each recorded
 * press launches a short pulse toward pressColor and stores that job. When a release or cancel
 * empties the press list, the collector waits for the stored pulse, then launches a fade toward
 * fadeColor and stores it in fadeJob; the next pulse cancels that fade.
 */
package fsb

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class StateCollector(
        private val interactions: MutableList<Interaction>,
        private val job: Ref.ObjectRef<Job?>,
        private val fadeJob: Ref.ObjectRef<Job?>,
        private val scope: CoroutineScope,
        private val isPressed: MutableState<Boolean>,
        private val animatable: Animatable<Color, AnimationVector4D>,
        private val pressColor: Color,
        private val fadeColor: Color,
    ) : FlowCollector<Interaction> {

        /**
         * Each join suspends emit, so later interactions are not handled until the pulse finishes.
         */
        override suspend fun emit(value: Interaction) {
            when (value) {
                is PressInteraction.Press -> {
                    // A press is ignored while isPressed is false. Its later release removes
                    // nothing, finds the list empty and still starts the fade.
                    if (isPressed.value) {
                        // Add the press interaction and launch the press animation
                        interactions.add(value)
                        // This overwrites any earlier pulse job, so with overlapping presses only
                        // the latest pulse is waited on.
                        job.element = scope.launch {
                            pulseAnimation(fadeJob,animatable,pressColor).animate()
                        }
                    }
                }
                is PressInteraction.Cancel -> {
                    interactions.remove(value.press)
                    // With two presses held, the first release leaves one entry and no fade
                    // starts. The second release empties the list and starts the fade.
                    if (interactions.isEmpty()) {
                        // Wait for the press animation to finish
                        job.element?.join()
                        // Interaction has ended, so animate to the fade color
                        fadeJob.element = scope.launch {
                            fadeOut(animatable,fadeColor).animate()
                        }
                    }
                }
                is PressInteraction.Release -> {
                    // Same as the cancel branch: remove the matching press, then fade only when
                    // none remain.
                    interactions.remove(value.press)
                    if (interactions.isEmpty()) {
                        // Wait for the press animation to finish
                        job.element?.join()
                        // Interaction has ended, so animate to the fade color
                        fadeJob.element = scope.launch {
                            fadeOut(animatable,fadeColor).animate()
                        }
                    }
                }
            }
        }
    }
