/*
 * Koin factory that resolves the Android context from the scope and returns the provided_text
 * string resource; its parameters holder is ignored.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import resources.R

@Suppress("UNUSED_PARAMETER")
internal object ResourceStringFactoryT : (Scope, ParametersHolder) -> String {
    override fun invoke(p1: Scope, p2: ParametersHolder): String {
        val context = p1.androidContext()
        return context.resources.getString(R.string.provided_text)
    }
}
