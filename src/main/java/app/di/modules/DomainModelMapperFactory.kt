/*
 * Returns a fresh DomainModelMapper on every invocation; it takes nothing from the scope or
 * parameters.
 */
package app.di.modules

import app.cooking.mapping.DomainModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainModelMapperFactory : (Scope, ParametersHolder) -> DomainModelMapper { override fun invoke(s: Scope, h: ParametersHolder) = DomainModelMapper() }
