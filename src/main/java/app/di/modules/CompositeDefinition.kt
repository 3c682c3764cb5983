package app.di.modules

import app.welnonor.data.WelnoNorDataSource
import app.welnonor.data.RealmWelnoNorDataSource
import app.welnonor.mapper.WelnoNorMapper
import app.realm.RealmProvider2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [RealmWelnoNorDataSource]
 * Dependencies resolved: RealmProvider2, WelnoNorMapper
 */
object CompositeDefinition : Function2<Scope, ParametersHolder, WelnoNorDataSource> {
  /**
   * Exposed as WelnoNorDataSource while the concrete Realm-backed source is built, so consumers see
   * only the interface; provider first, mapper second.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): WelnoNorDataSource =
      RealmWelnoNorDataSource(
      scope.get<RealmProvider2>(), 
      scope.get<WelnoNorMapper>(), 
  )
  }
