package app.di.modules

import app.whatsnew2.WhatsNewPageDtoToDomainMapper
import app.realm.KeyValueRepository
import app.whatsnew.ProxySource
import app.whatsnew2.Strings
import app.whatsnew2.WhatsNewRepository
import inject.android.androidContext
import inject.parameter.ParametersHolder
import inject.qualifier.qualifier
import inject.scope.Scope

/**
 * The resource id is a qualified Int binding. A bare Int identifies nothing specific, so the
 * qualifier string must match its declaration.
 */
internal object WhatsNewDefinition : Function2<Scope, ParametersHolder, ProxySource> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ProxySource = WhatsNewRepository(
        context = scope.androidContext(),
        strings = scope.get<Strings>(),
        local = scope.get<KeyValueRepository>(),
        mapper = scope.get<WhatsNewPageDtoToDomainMapper>(),
        resourceId = scope.get<Int>(qualifier = qualifier("whats new resource array")),
    )
}
