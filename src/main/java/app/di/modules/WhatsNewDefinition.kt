/*
 * Builds the ProxySource binding as a WhatsNewRepository that loads pages from an XML resource
 * through the ConfigSource loader and maps them with WhatsNewPageDtoToDomainMapper; it is also
 * given the KeyValueRepository and the Android context.
 */
package app.di.modules

import app.whatsnew2.WhatsNewPageDtoToDomainMapper
import app.keyvalue.KeyValueRepository
import app.whatsnew.ProxySource
import app.realm.ConfigSource
import app.whatsnew2.WhatsNewRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

internal object WhatsNewDefinition : Function2<Scope, ParametersHolder, ProxySource> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ProxySource = WhatsNewRepository(
        context = scope.androidContext(),
        keyValueRepository = scope.get<KeyValueRepository>(),
        whatsNewPageDtoToDomainMapper = scope.get<WhatsNewPageDtoToDomainMapper>(),
        xmlResourceLoader = scope.get<ConfigSource>(),
        xmlResourceId = scope.get<Int>(qualifier = qualifier("whats new resource array")),
    )
}
