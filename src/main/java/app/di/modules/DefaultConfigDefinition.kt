/*
 * Supplies Koin with an XmlResourceListLoader, exposed only as ConfigSource.
 */
package app.di.modules

import app.realm.ConfigSource
import app.realm.XmlResourceListLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [XmlResourceListLoader]
 */
object DefaultConfigDefinition : Function2<Scope, ParametersHolder, ConfigSource> {
  /**
   * Built without dependencies; scope and parameters are unused, so resolution needs no other
   * binding.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigSource = XmlResourceListLoader(
      
  )
  }
