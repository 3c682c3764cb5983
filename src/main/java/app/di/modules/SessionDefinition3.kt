/*
 * Supplies Koin with a CloudinaryUploader, visible only within this module.
 */
package app.di.modules

import app.upload.CloudinaryApi
import app.upload.CloudinaryUploader
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean definition.
 * Creates/retrieves component: [CloudinaryUploader]
 * Dependencies resolved: CloudinaryApi, Context
 */
internal object SessionDefinition3 : Function2<Scope, ParametersHolder, CloudinaryUploader> {
  /**
   * Context comes from androidContext(), which throws if Koin has no Android context;
   * CloudinaryApi follows as the second argument.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): CloudinaryUploader = CloudinaryUploader(
      scope.androidContext(), scope.get<CloudinaryApi>(), 
  )
  }
