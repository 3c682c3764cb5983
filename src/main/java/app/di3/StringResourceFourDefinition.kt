/*
 * Supplies the String read from the Android resources under the id
 * NotificationStrings.stringResourceFour.
 */
package app.di3

import org.koin.android.ext.koin.androidContext
import app.deeplink3.NotificationStrings

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object StringResourceFourDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(p1: Scope, p2: ParametersHolder): String {
        // The text follows the context's configuration, including its locale; an unknown id throws
        // Resources.NotFoundException.
        return p1.androidContext().resources.getString(NotificationStrings.stringResourceFour)
    }
}
