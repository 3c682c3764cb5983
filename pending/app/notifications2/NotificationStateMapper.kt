/*
 * Maps a WelnoNor state to the LandaRa state of the same name for PAUSED, ERROR_CONFIRMED, INFO,
 * WARNING and SUCCESS; any other state yields null, which callers must handle.
 */
package app.notifications2

import app.cooking2.WelnoNor.WelnoNorState
import app.monitoring.info.LandaRaState

class NotificationStateMapper {
    fun toDisplayState(state: WelnoNorState): LandaRaState? = when(state) {
        WelnoNorState.PAUSED -> LandaRaState.PAUSED
        WelnoNorState.ERROR_CONFIRMED -> LandaRaState.ERROR_CONFIRMED
        WelnoNorState.INFO -> LandaRaState.INFO
        WelnoNorState.WARNING -> LandaRaState.WARNING
        WelnoNorState.SUCCESS -> LandaRaState.SUCCESS
        else -> null
    }
}
