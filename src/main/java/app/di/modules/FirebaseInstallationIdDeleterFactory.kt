/*
 * Creates a new FirebaseInstallationIdDeleter with no arguments; neither the scope nor the
 * parameters are used.
 */
package app.di.modules

import app.analytics.FirebaseInstallationIdDeleter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebaseInstallationIdDeleterFactory : (Scope, ParametersHolder) -> FirebaseInstallationIdDeleter { override fun invoke(s: Scope, h: ParametersHolder) = FirebaseInstallationIdDeleter() }
