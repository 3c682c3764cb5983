/*
 * Supplies a MelleLiaMapper built with no arguments, so resolving it depends on no other binding.
 */
package app.di3

import app.norrenex.MelleLiaMapper

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object EmptyStoreDefinition : Function2<Scope, ParametersHolder, MelleLiaMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MelleLiaMapper = MelleLiaMapper()
}
