/*
 * Koin factory building an AdditionalInfoPresenter from the AdditionalInfoView given as first
 * parameter, which is passed directly and also forwarded to resolve the presenter's second
 * dependency.
 */
package app.di

import account.login.AdditionalInfoPresenter
import additionalinfo.AdditionalInfoView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object ScreenModelFactory : (Scope, ParametersHolder) -> AdditionalInfoPresenter {
    override fun invoke(p1: Scope, p2: ParametersHolder): AdditionalInfoPresenter {
        val params: AdditionalInfoView = p2.component1()
        return AdditionalInfoPresenter(params, p1.get { parametersOf(params) })
    }
}
