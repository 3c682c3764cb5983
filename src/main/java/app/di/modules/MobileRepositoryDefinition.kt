/*
 * Provides MobileRepository as a RemoteConfigRepository built directly from scope bindings, the
 * Android context and the ConfigResources.defaults resource id, with no wrapper around it.
 */
package app.di.modules

import app.attrs.ConfigResources
import app.mobile.MobileRepository
import app.mobile.MobileSource
import app.keyvalue.KeyValueRepository
import app.remoteconfig.RemoteConfigRepository
import homerepository.HomeRepository
import com.squareup.moshi.Moshi
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

internal object MobileRepositoryDefinition : Function2<Scope, ParametersHolder, MobileRepository> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MobileRepository = RemoteConfigRepository(
        moshi = scope.get<Moshi>(),
        context = scope.androidContext(),
        resourceId = ConfigResources.defaults,
        api = scope.get<MobileSource>(),
        homeRepository = scope.get<HomeRepository>(qualifier = qualifier("mobile scs repository")),
        keyValueRepository = scope.get<KeyValueRepository>(),
    )
}
