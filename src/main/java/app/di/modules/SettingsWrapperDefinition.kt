package app.di.modules

import app.remoteconfig4.RemoteConfigStatusSingle
import app.mobile.MobileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [RemoteConfigStatusSingle]
 * Dependencies resolved: MobileRepository
 */
object SettingsWrapperDefinition : Function2<Scope, ParametersHolder, RemoteConfigStatusSingle> {
  /**
   * Shares its MobileRepository dependency with the flags observable definition; each resolves it from
   * the scope independently.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigStatusSingle =
      RemoteConfigStatusSingle(
      scope.get<MobileRepository>(), 
  )
  }
