/*
 * Koin factory building a LoginCodeGrantPresenter; the LoginCodeGrantView passed as first
 * parameter is forwarded to the first and last dependencies, while the middle three resolve by
 * type alone.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import codegrant.LoginCodeGrantView
import signin.codegrant.LoginCodeGrantPresenter

@Suppress("UNUSED_PARAMETER")
internal object ForgotPasswordPresenterFactory : (Scope, ParametersHolder) -> LoginCodeGrantPresenter {
    override fun invoke(p1: Scope, p2: ParametersHolder): LoginCodeGrantPresenter {
        val arguments: LoginCodeGrantView = p2.component1()
        return LoginCodeGrantPresenter(p1.get { parametersOf(arguments) }, p1.get(), p1.get(), p1.get(), p1.get { parametersOf(arguments) })
    }
}
