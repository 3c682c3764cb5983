/*
 * Supplies a new NotificationStateMapper built with no arguments, so resolving it needs no other
 * binding in the scope.
 */
package app.di3

import app.notifications2.NotificationStateMapper

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object EmptyInstanceDefinition : Function2<Scope, ParametersHolder, NotificationStateMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): NotificationStateMapper =
        NotificationStateMapper()
}
