/*
 * Defers a state transition until it is first asked for: resolveState resolves the parent chain
 * first, then transitions on the stored event from the parent's state and caches the result.
 */
package app.statemachine

import app.events.TransitionEvent

class LazyState(
    event: TransitionEvent,
    parentState: LazyState?,
    stateMachine: StateMachine
) {
    private var event: TransitionEvent? = event
    private var parentState: LazyState? = parentState
    private var stateMachine: StateMachine? = stateMachine
    private var cachedState: State? = null

    @Synchronized
    fun resolveState(): State? {
        if (cachedState == null && stateMachine != null) {
            val poolState = parentState?.resolveState()
            cachedState = event?.let { stateMachine!!.transitionOn(it, poolState) }
            // Inputs are dropped after the first attempt, so a null result is never retried and
            // later calls just return null.
            event = null
            parentState = null
            stateMachine = null
        }
        return cachedState
    }
}
