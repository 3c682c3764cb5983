package app.di.modules

import app.mobileconfig.MobileConfigApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

// Built on the Retrofit client registered without authentication
internal object MobileConfigApiFactory : (Scope, ParametersHolder) -> MobileConfigApi { override fun invoke(s: Scope, h: ParametersHolder): MobileConfigApi = s.get<Retrofit>(named("non auth client")).create(MobileConfigApi::class.java) }
