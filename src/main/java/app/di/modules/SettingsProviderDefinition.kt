package app.di.modules

import app.remoteconfig4.RemoteConfigFlagsObservable
import app.mobile.MobileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [RemoteConfigFlagsObservable]
 * Dependencies resolved: MobileRepository
 */
object SettingsProviderDefinition : Function2<Scope, ParametersHolder, RemoteConfigFlagsObservable> {
  /**
   * Built over whatever MobileRepository the scope provides; resolution throws if that type has no
   * binding.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigFlagsObservable =
      RemoteConfigFlagsObservable(
      scope.get<MobileRepository>(), 
  )
  }
