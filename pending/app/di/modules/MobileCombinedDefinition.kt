/*
 * Builds a MobileResult for Koin: it assembles a RemoteConfigRepository from scope bindings, then
 * wraps it with a fixed MobileConfig in a MobileCombined. Every dependency is resolved before the
 * repository is constructed, so a missing binding makes Koin's get throw and nothing is created.
 */
package app.di.modules

import app.attrs.ConfigResources
import app.mobile.MobileCombined
import app.mobile.MobileConfig
import app.mobile.MobileSource
import app.mobile.result.MobileResult
import app.keyvalue.KeyValueRepository
import app.remoteconfig.RemoteConfigRepository
import homerepository.HomeRepository
import com.squareup.moshi.Moshi
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

internal object MobileCombinedDefinition : Function2<Scope, ParametersHolder, MobileResult> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MobileResult {
        val moshi = scope.get<Moshi>()
        val context = scope.androidContext()
        // The ConfigResources.defaults value is handed to the repository unchanged as next.
        val next: Int = ConfigResources.defaults
        val mobileSource: MobileSource = scope.get<MobileSource>()
        // The qualifier string must match exactly the name used where this HomeRepository is
        // declared; without it an unqualified HomeRepository lookup would reach a different
        // binding or none.
        val scsRepository: HomeRepository = scope.get<HomeRepository>(
            qualifier = qualifier("mobile scs repository"),
        )
        val local: KeyValueRepository = scope.get<KeyValueRepository>()
        val repository: RemoteConfigRepository = RemoteConfigRepository(
            moshi = moshi,
            context = context,
            mobileSource = mobileSource,
            remote = scsRepository,
            local = local,
            next = next,
        )
        // minimumVersion is a literal here, not read from the scope or the parameters.
        return MobileCombined(
            repository = repository,
            config = MobileConfig(
                minimumVersion = 29051570,
            ),
        )
    }
}
