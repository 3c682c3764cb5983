/*
 * Holds one cooking activity row as received, plus display values derived from it. Every computed
 * property reads only state, except deviceAction, which also uses deviceId and welnoNorId.
 * Changing state alone therefore switches the icons, colors and the offered device command
 * together. The color properties are @Composable because they read theme color tokens, so they can
 * only be read during composition. Equality, hashing and the text form are written by hand over
 * all fifteen constructor values.
 */
package app.notificationcenter.welnonor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.cooking.CookingCenterCommandDetailInfo
import app.cooking2.WelnoNor.WelnoNorState
import androidx.compose.material.MaterialTheme as AppTheme
import app.attrs.ColorResources
import app.attrs.ImageResources
import app.attrs.ResourceIds
import colors.colorTokens
import java.util.Date

class WelnoNorUiState(
    val id: Int,
    val welnoNorId: String,
    val deviceId: String?,
    val endTimestamp: Date,
    val stateReceivedTimestamp: Date,
    val isTimeEstimated: Boolean,
    val state: WelnoNorState,
    val primaryInfo: String?,
    val secondaryInfo: String?,
    val separator: String?,
    val icon: WelnoNorIcon?,
    val leadingInfoText: String?,
    val trailingInfoText: String?,
    val recipeId: String?,
    val recipeImageUrl: String?
) {

    /**
     * Convenience flags. Each one is true for exactly one WelnoNorState value.
     */
    val isAlerting: Boolean
        get() = state == WelnoNorState.ALERTING
    val isPaused: Boolean
        get() = state == WelnoNorState.PAUSED
    val isStale: Boolean
        get() = state == WelnoNorState.STALE

    /**
     * Only ALERTING and ERROR get a status image. Every other state returns null, ERROR_CONFIRMED
     * included.
     */
    val statusIcon: Int?
        get() = when (this.state) {
            WelnoNorState.ALERTING -> ImageResources.statusAlerting
            WelnoNorState.ERROR -> ImageResources.statusError
            else -> null
        }

    /**
     * Returns a color resource id: the inactive color for PAUSED and STALE, and the default color
     * for every other state.
     */
    val iconRes: Int
        get() = when (state) {
            WelnoNorState.PAUSED, WelnoNorState.STALE -> ColorResources.iconInactive
            else -> ColorResources.iconDefault
        }

    /**
     * Resource id of the stale notice, present only in STALE and null otherwise.
     */
    val staleInfoRes: Int?
        get() = if (state == WelnoNorState.STALE) {
            ResourceIds.staleInfo
        } else {
            null
        }

    /**
     * Built only when the activity is ALERTING and has a deviceId. For example, deviceId "d1" with
     * state ALERTING yields the command for ("d1", welnoNorId). PAUSED, or a null deviceId, yields
     * null.
     */
    val deviceAction: CookingCenterCommandDetailInfo?
        get() = deviceId?.takeIf { isAlerting }?.let {
            CookingCenterCommandDetailInfo(it, welnoNorId)
        }

    val backgroundColor: Color
        /**
         * The when lists every state without an else, so a new WelnoNorState value fails to
         * compile here until it is mapped.
         */
        @Composable
        get() = when (state) {
            WelnoNorState.RUNNING,
            WelnoNorState.PAUSED,
            WelnoNorState.STALE
            -> {
                AppTheme.colorTokens.background.neutral
            }
            WelnoNorState.ALERTING,
            WelnoNorState.SUCCESS,
            WelnoNorState.DONE
            -> {
                AppTheme.colorTokens.background.success
            }
            WelnoNorState.ERROR,
            WelnoNorState.ERROR_CONFIRMED
            -> {
                AppTheme.colorTokens.background.error

            }
            WelnoNorState.WARNING
            -> {
                AppTheme.colorTokens.background.warning
            }
            WelnoNorState.INFO
            -> {
                AppTheme.colorTokens.background.info
            }
        }

    /**
     * Uses the same state grouping as backgroundColor but with border tokens. ALERTING shares the
     * success colors with SUCCESS and DONE.
     */
    val borderAndDividerColor: Color
        @Composable
        get() = when (state) {
            WelnoNorState.RUNNING,
            WelnoNorState.PAUSED,
            WelnoNorState.STALE
            -> {
                AppTheme.colorTokens.border.neutral
            }
            WelnoNorState.ALERTING,
            WelnoNorState.SUCCESS,
            WelnoNorState.DONE
            -> {
                AppTheme.colorTokens.border.success
            }
            WelnoNorState.ERROR,
            WelnoNorState.ERROR_CONFIRMED
            -> {
                AppTheme.colorTokens.border.error
            }
            WelnoNorState.WARNING
            -> {
                AppTheme.colorTokens.border.warning
            }
            WelnoNorState.INFO
            -> {
                AppTheme.colorTokens.border.info
            }
        }

    /**
     * Disabled content color for PAUSED and STALE only; null for every other state.
     */
    val disabledColor: Color?
        @Composable
        get() = when (state) {
            WelnoNorState.PAUSED,
            WelnoNorState.STALE
            -> {
                AppTheme.colorTokens.content.disabled
            }
            else
            -> {
                null
            }
        }

    /**
     * Unlike disabledColor, only STALE dims the message; PAUSED returns null here.
     */
    val messageColor: Color?
        @Composable
        get() = when (state) {
            WelnoNorState.STALE
            -> {
                AppTheme.colorTokens.content.disabled
            }
            else
            -> {
                null
            }
        }

    /**
     * Pairs a state image with its tint for DONE, STALE, PAUSED and ERROR. STALE and PAUSED share
     * the paused image but take different tints. All other states return null, ALERTING and
     * ERROR_CONFIRMED included.
     */
    val statusIconAndTint: Pair<Int, Color?>?
        @Composable
        get() = when (state) {
            WelnoNorState.DONE
            -> {
                ImageResources.stateDone to
                        AppTheme.colorTokens.content.success

            }
            WelnoNorState.STALE
            -> {
                ImageResources.statePaused to AppTheme.colorTokens.content.stale
            }
            WelnoNorState.PAUSED
            -> {
                ImageResources.statePaused to AppTheme.colorTokens.content.paused
            }
            WelnoNorState.ERROR
            -> {
                ImageResources.stateError to AppTheme.colorTokens.content.error
            }
            else
            -> {
                null
            }
        }

    /**
     * Compares all fifteen constructor values in order and returns at the first difference.
     * Derived properties need no check, since they follow from state, deviceId and welnoNorId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WelnoNorUiState) return false

        if (id != other.id) return false
        if (welnoNorId != other.welnoNorId) return false
        if (deviceId != other.deviceId) return false
        if (endTimestamp != other.endTimestamp) return false
        if (stateReceivedTimestamp != other.stateReceivedTimestamp) return false
        if (isTimeEstimated != other.isTimeEstimated) return false
        if (state != other.state) return false
        if (primaryInfo != other.primaryInfo) return false
        if (secondaryInfo != other.secondaryInfo) return false
        if (separator != other.separator) return false
        if (icon != other.icon) return false
        if (leadingInfoText != other.leadingInfoText) return false
        if (trailingInfoText != other.trailingInfoText) return false
        if (recipeId != other.recipeId) return false
        if (recipeImageUrl != other.recipeImageUrl) return false

        return true
    }

    /**
     * Folds the same fifteen values with the multiplier 31, so objects that are equal hash
     * equally. Nullable fields use Kotlin's Any?.hashCode, which gives 0 for null.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + welnoNorId.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + endTimestamp.hashCode()
        result = 31 * result + stateReceivedTimestamp.hashCode()
        result = 31 * result + isTimeEstimated.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + primaryInfo.hashCode()
        result = 31 * result + secondaryInfo.hashCode()
        result = 31 * result + separator.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + leadingInfoText.hashCode()
        result = 31 * result + trailingInfoText.hashCode()
        result = 31 * result + recipeId.hashCode()
        result = 31 * result + recipeImageUrl.hashCode()
        return result
    }

    /**
     * Lists every constructor value; derived properties are left out.
     */
    override fun toString(): String {
        return "WelnoNorUiState(id=$id, welnoNorId=$welnoNorId" +
            ", deviceId=$deviceId" +
            ", endTimestamp=$endTimestamp" +
            ", stateReceivedTimestamp=$stateReceivedTimestamp" +
            ", isTimeEstimated=$isTimeEstimated" +
            ", state=$state" +
            ", primaryInfo=$primaryInfo" +
            ", secondaryInfo=$secondaryInfo" +
            ", separator=$separator" +
            ", icon=$icon" +
            ", leadingInfoText=$leadingInfoText" +
            ", trailingInfoText=$trailingInfoText" +
            ", recipeId=$recipeId" +
            ", recipeImageUrl=$recipeImageUrl)"
    }
}
