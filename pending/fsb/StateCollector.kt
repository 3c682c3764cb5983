package fsb

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import v.a_2
import z.j_2
import z.o_2
import z.p_2
import z.q_2

/**
 * Ref holders share the press and fade jobs across emissions; pulseAnimation cancels whatever
 * fadeJob holds.
 */
internal class StateCollector(
        private val interactions: MutableList<j_2>,
        private val job: Ref.ObjectRef<Job?>,
        private val fadeJob: Ref.ObjectRef<Job?>,
        private val scope: CoroutineScope,
        private val isPressed: MutableState<Boolean>,
        private val animatable: a_2,
        private val pressColor: Color,
        private val fadeColor: Color,
    ) : FlowCollector<j_2> {

        override suspend fun emit(value: j_2) {
            when (value) {
                is p_2 -> {
                    // A press arriving while isPressed is false is not recorded, yet its release
                    // still finds an empty list and starts the fade.
                    if (isPressed.value) {
                        // Add the press interaction and launch the press animation
                        interactions.add(value)
                        // Overwrites any earlier press job, so only the latest one is joined.
                        job.element = scope.launch {
                            pulseAnimation(fadeJob,animatable,pressColor).animate()
                        }
                    }
                }
                is o_2 -> {
                    // Fades only once every recorded press has ended; removing an unrecorded one
                    // changes nothing.
                    interactions.remove(value.a())
                    if (interactions.isEmpty()) {
                        // Wait for the press animation to finish
                        job.element?.join()
                        // Interaction has ended, so animate to the fade color
                        fadeJob.element = scope.launch {
                            fadeOut(animatable,fadeColor).animate()
                        }
                    }
                }
                is q_2 -> {
                    interactions.remove(value.a())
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
