/*
 * Supplies Koin with a SharedPrefsKeyValueStore bound to the Koin-registered Android context.
 */
package app.di.modules

import app.keyvalue.SharedPrefsKeyValueStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [SharedPrefsKeyValueStore]
 * Dependencies resolved: Context
 */
object ContextHolderDefinition : Function2<Scope, ParametersHolder, SharedPrefsKeyValueStore> {
  /**
   * androidContext() needs the Koin app started with an Android context, otherwise it throws.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPrefsKeyValueStore =
      SharedPrefsKeyValueStore(scope.androidContext(), )
  }
