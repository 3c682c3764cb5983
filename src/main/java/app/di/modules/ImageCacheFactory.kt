/*
 * Koin definition constructing a SyncBroadcastHandler from one dependency resolved in the scope by
 * type.
 */
package app.di.modules

import app.sync.SyncBroadcastHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ImageCacheFactory : Function2<Scope, ParametersHolder, SyncBroadcastHandler> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SyncBroadcastHandler = SyncBroadcastHandler(p1.get())
}
