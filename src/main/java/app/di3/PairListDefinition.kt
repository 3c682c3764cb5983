/*
 * Resolves AccessibilityReporter and WidgetRefresher into a two-entry List<Any?>, with the
 * reporter at index 0 and the refresher at index 1. Both services also appear in
 * AllServicesListDefinition.
 */
package app.di3

import accessibility.tracking.AccessibilityReporter
import app.widget3.WidgetRefresher

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object PairListDefinition : Function2<Scope, ParametersHolder, List<Any?>> {
    override fun invoke(p1: Scope, p2: ParametersHolder): List<Any?> {
        return listOf(
            p1.get<AccessibilityReporter>(),
            p1.get<WidgetRefresher>(),
        )
    }
}
