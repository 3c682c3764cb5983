/*
 * Supplies an Int read from the Android integer resource IntegerResourceIds.integerValue, which
 * requires Koin to have been started with an Android context.
 */
package app.di.modules

import app.attrs.IntegerResourceIds
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IntegerResourceFactory : Function2<Scope, ParametersHolder, Int> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Int = p1.androidContext().resources.getInteger(IntegerResourceIds.integerValue)
}
