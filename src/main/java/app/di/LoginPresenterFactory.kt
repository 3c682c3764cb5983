package app.di

import account.login.LoginLegacyView
import account.login.LoginPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object LoginPresenterFactory : (Scope, ParametersHolder) -> LoginPresenter {
    override fun invoke(p1: Scope, p2: ParametersHolder): LoginPresenter {
        // The first injection parameter must be a LoginLegacyView; if it is absent or of another type,
        // this throws.
        val loginParams: LoginLegacyView = p2.component1()
        // Both arguments and params are resolved with the same LoginLegacyView forwarded; the pattern
        // comes from its named binding.
        return LoginPresenter(
            usernameConfig = p1.get(),
            signInUseCase = p1.get(),
            registerWeChatUseCase = p1.get(),
            observeWeChatTokenUseCase = p1.get(),
            sendWeChatTokenUseCase = p1.get(),
            checkWeChatLoginEnabledUseCase = p1.get(),
            signInWithWeChatUseCase = p1.get(),
            checkWeChatInstalledUseCase = p1.get(),
            userNamePattern = p1.get(named("user name pattern")),
            signInDelegate = p1.get(),
            params = p1.get { parametersOf(loginParams) },
            mvpPresenterParams = p1.get { parametersOf(loginParams) }
        )
    }
}
