/*
 * Koin factory returning the provided_label string resource, read each time it is invoked through
 * the Android context registered on the scope.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import resources.R

@Suppress("UNUSED_PARAMETER")
internal object ResourceStringFactoryU : (Scope, ParametersHolder) -> String {
    override fun invoke(p1: Scope, p2: ParametersHolder): String {
        val context = p1.androidContext()
        return context.resources.getString(R.string.provided_label)
    }
}
