/*
 * Supplies a String read from the Android string resource ResourceIds.stringValue through the
 * Koin-held Android context, read again each time the definition runs.
 */
package app.di.modules

import app.attrs.ResourceIds
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StringResourceFactory : Function2<Scope, ParametersHolder, String> {
    override fun invoke(p1: Scope, p2: ParametersHolder): String = p1.androidContext().resources.getString(ResourceIds.stringValue)
}
