package app.di.modules

import homerepository.HomeRepository
import app.mobileconfig.MobileConfigApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The mobile config is loaded from the link found in the root home document
internal object HomeRepositoryFactory : (Scope, ParametersHolder) -> HomeRepository {
    /**
     * MobileConfigApi is resolved on each call; a home without a mobile config link passes null.
     */
    override fun invoke(s: Scope, h: ParametersHolder) = HomeRepository(s.get(), { home -> s.get<MobileConfigApi>().fetchMobileConfig(home.links.mobileConfig?.href )}, "mobile")}
