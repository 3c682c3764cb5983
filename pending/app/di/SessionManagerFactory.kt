/*
 * Koin factory building SessionManagerImpl from three scope-resolved dependencies, each typed by
 * its parameter, plus whatever FeatureFlags.get() returns when the factory runs.
 */
package app.di

import app.realm.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.SessionManagerImpl
import usertokens.SessionManager

@Suppress("UNUSED_PARAMETER")
internal object SessionManagerFactory : (Scope, ParametersHolder) -> SessionManager {
    override fun invoke(p1: Scope, p2: ParametersHolder): SessionManager {
        return SessionManagerImpl(p1.get(), p1.get(), p1.get(), FeatureFlags.get())
    }
}
