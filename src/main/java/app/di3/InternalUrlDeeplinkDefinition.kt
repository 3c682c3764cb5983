package app.di3

import com.evromex.android.R
import org.koin.android.ext.koin.androidContext

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object InternalUrlDeeplinkDefinition : Function2<Scope, ParametersHolder, String> {
    /**
     * The pattern of links that open an internal URL in the app's web view.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): String =
        p1.androidContext().getString(R.string.internal_url_deeplink)
}
