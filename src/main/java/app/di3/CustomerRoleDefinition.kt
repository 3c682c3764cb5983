/*
 * Supplies the fixed String "CUSTOMER" and returns the same text on every call without any lookup.
 */
package app.di3

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object CustomerRoleDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(p1: Scope, p2: ParametersHolder): String = "CUSTOMER"
}
