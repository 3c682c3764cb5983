/*
 * Implements StateMachine with no behavior: events are ignored, queries return an empty list or
 * null, and only the identifier is kept; the device info, capabilities and settings are accepted
 * but never stored.
 */
package app.statemachine

import app.deviceinfo.DeviceCapabilities
import app.deviceinfo.DeviceInfo
import app.deviceinfo.DeviceSettings
import app.events.StateEvent
import app.events.TransitionEvent

class StubStateMachine(
    private val identifier: String,
    deviceInfo: DeviceInfo?,
    deviceCapabilities: DeviceCapabilities?,
    deviceSettings: DeviceSettings?
) : StateMachine {
    override fun onEvent(event: StateEvent) {}
    /**
     * Always yields null, so a LazyState built on this machine resolves to null.
     */
    override fun transitionOn(
        event: TransitionEvent,
        from: State?
    ): State? = null

    override fun getIdentifier() = identifier
    override fun getStates() = emptyList<Any>()
    override fun getSubStates() = emptyList<Any>()
    override fun getHistory() = emptyList<Any>()
    override fun getGuards() = emptyList<Any>()
    /**
     * Unlike the list getters, this returns null rather than an empty list.
     */
    override fun getTimers(event: TransitionEvent): List<Any>? = null
    override fun getActions(event: StateEvent, state: State?) = emptyList<Any>()
    override fun evaluateGuard(
        event: StateEvent,
        state: State?
    ): Boolean? = null

    override fun getEntryActions() = emptyList<Any>()
    override fun getTransitionActions(
        event: StateEvent,
        state: State?
    ): Map<Any, Any>? = null

    override fun getExitActions() = emptyList<Any>()
}
