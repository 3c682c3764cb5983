package app.notifications2

import app.cooking2.WelnoNor.WelnoNorState
import java.util.Date

/**
 * id is the hash code of welnoNorId.
 */
data class MandatoryMessageValues(
    val id: Int,
    val welnoNorId: String,
    val state: WelnoNorState,
    val endTimestamp: Date
)
