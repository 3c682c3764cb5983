package app.login

import io.reactivex.rxjava3.core.Maybe

/** The login flow switch as the open login screen reads it, to move to the other screen when it differs. */
class ObserveLoginCodeGrantFlowEnabledUseCase(private val isLoginCodeGrantFlowEnabledUseCase: IsLoginCodeGrantFlowEnabledUseCase) {

    fun execute(): Maybe<Boolean> = isLoginCodeGrantFlowEnabledUseCase.execute().toMaybe()
}
