package app.di3

import app.deeplink3.ActionRouter
import foryou.IsForYouEnabledUseCase
import org.koin.android.ext.koin.androidContext

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object PlayerInfoFactory : Function2<Scope, ParametersHolder, ActionRouter> {
    /**
     * The store links name this app's package: the Play Store app's link first, its web page as the
     * fallback.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ActionRouter {
        val packageName = p1.androidContext().packageName
        return ActionRouter(
            "market://details?id=$packageName",
            "https://play.google.com/store/apps/details?id=$packageName",
            p1.get<IsForYouEnabledUseCase>()
        )
    }
}
