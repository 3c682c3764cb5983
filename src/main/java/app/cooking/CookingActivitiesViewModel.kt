/*
 * Holds the cooking activities screen state as a read-only StateFlow, fed by two Rx subscriptions
 * that are added to the base class's disposables. observeCookingActivities replaces the whole
 * state with each mapped emission. sendStopAlertCommand fires a one-off command and changes the
 * state only on failure, by setting errorMessage. resetState clears that error again.
 */
package app.cooking

import androidx.lifecycle.viewModelScope
import app.cooking.mapping.WelnoNorListMapper
import app.cooking.usecases.ObserveCookingActivitiesUseCase
import app.logging.Logger
import app.notificationcenter.welnonor.CookingActivitiesUiState
import app.resources.R
import app.rx.ioMainCompletable
import app.rx.ioMainFlowable
import app.usecases.LandaRaUseCase
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import recipe.detail.presenter.BaseViewModel

class CookingActivitiesViewModel(
    private val observeCookingActivitiesUseCase: ObserveCookingActivitiesUseCase,
    private val sendLandaRaStopAlertCommandUseCase: LandaRaUseCase,
    private val cookingActivitiesUiStateMapper: WelnoNorListMapper
) : BaseViewModel() {

    private val mutableState = MutableStateFlow(CookingActivitiesUiState())
    val uiState = mutableState.asStateFlow()

    /**
     * Each call adds an independent subscription. A stream error is only logged, so the last
     * mapped state stays on screen and no further updates arrive.
     */
    fun observeCookingActivities() {
        disposables.add(
            observeCookingActivitiesUseCase.execute()
                .ioMainFlowable()
                .subscribeBy(
                    onError = { throwable ->
                        Logger.error(throwable, "CookingActivitiesState could not be loaded")
                    }
                ) { cookingActivities ->
                    mutableState.value = cookingActivitiesUiStateMapper.map(cookingActivities)
                }
        )
    }

    fun resetState() {
        viewModelScope.launch {
            // update retries its copy against the current value, so a write from a subscription
            // that lands at the same moment is not overwritten.
            mutableState.update { it.copy(errorMessage = null) }
        }
    }

    /**
     * The command yields no value. Success is only logged, and the state changes only in onError.
     */
    fun sendStopAlertCommand(cookingCenterCommandDetailInfo: CookingCenterCommandDetailInfo) {
        disposables.add(
            sendLandaRaStopAlertCommandUseCase.execute(
                deviceId = cookingCenterCommandDetailInfo.deviceId,
                welnoNorId = cookingCenterCommandDetailInfo.welnoNorId
            )
                .ioMainCompletable()
                .subscribeBy(
                    onError = { throwable ->
                        Logger.error(throwable, "Error while sending command to the device")
                        mutableState.update {
                            // Stores a string resource id rather than text, and resetState sets it
                            // back to null.
                            it.copy(errorMessage = R.string.ERROR_GENERIC_MESSAGE)
                        }
                    },
                    onComplete = {
                        Logger.info("Command sent successfully")
                    }
                )
        )
    }
}
