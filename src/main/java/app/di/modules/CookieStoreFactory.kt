/*
 * Resolves CookieStore to a CookieSettingsStore built on the scope's KeyValueRepository; the
 * explicit return type keeps callers typed against CookieStore.
 */
package app.di.modules

import app.cookie.CookieStore
import app.settings.cookie.CookieSettingsStore
import app.keyvalue.KeyValueRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CookieStoreFactory : (Scope, ParametersHolder) -> CookieStore { override fun invoke(s: Scope, h: ParametersHolder): CookieStore = CookieSettingsStore(s.get<KeyValueRepository>()) }
