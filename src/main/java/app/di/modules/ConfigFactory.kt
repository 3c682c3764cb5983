package app.di.modules

import app.attrs.R
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigFactory : Function2<Scope, ParametersHolder, TrackerConfiguration>,
    Lambda<TrackerConfiguration>(2) {
    /**
     * The label comes from the action_name resource, so it follows the device locale. Of the
     * chained boolean setters, only lifecycle autotracking is true.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        TrackerConfiguration(scope.androidContext().getString(R.string.action_name))
            .base64encoding(false)
            .sessionContext(false)
            .platformContext(false)
            .applicationContext(false)
            .screenViewAutotracking(false)
            .lifecycleAutotracking(true)
}
