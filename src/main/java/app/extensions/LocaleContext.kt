package app.extensions

import android.content.Context
import android.content.res.Configuration
import locale.LoadLocaleUseCase

/** A context whose resources follow the app's chosen locale instead of the device's. */
fun Context.withLocale(loadLocaleUseCase: LoadLocaleUseCase): Context {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(loadLocaleUseCase.execute())
    return createConfigurationContext(configuration)
}

fun Context.localizedContext(loadLocaleUseCase: LoadLocaleUseCase): Context = withLocale(loadLocaleUseCase)
