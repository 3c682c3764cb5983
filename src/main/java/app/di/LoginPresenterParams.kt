/*
 * Holds everything LoginPresenter needs: the view, its use cases, and the current environment
 * name.
 */
package app.di

import app.environment.HasEnvironmentUseCase
import app.environment.SetEnvironmentUseCase
import app.login.ObserveLoginCodeGrantFlowEnabledUseCase
import app.register.RegisterUseCase
import app.remoteconfig4.RemoteConfigFlagsObservable
import app.remoteconfig4.RemoteConfigStreamProvider

/**
 * environment is the only mutable field; both the presenter and LoginActivity read and overwrite
 * it.
 */
data class LoginPresenterParams(
    val view: LoginView,
    val registerUseCase: RegisterUseCase,
    val hasEnvironmentUseCase: HasEnvironmentUseCase,
    val setEnvironmentUseCase: SetEnvironmentUseCase,
    val deleteRemoteConfigUseCase: RemoteConfigFlagsObservable,
    val updateRemoteConfigUseCase: RemoteConfigStreamProvider,
    val observeLoginCodeGrantFlowEnabledUseCase: ObserveLoginCodeGrantFlowEnabledUseCase,
    var environment: String
)
