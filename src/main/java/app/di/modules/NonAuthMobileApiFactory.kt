package app.di.modules

import app.mobile.MobileSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object NonAuthMobileApiFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): MobileSource {
        // The mobile API proxy comes from the client registered under "non auth client".
        return scope
            .get<Retrofit>(named("non auth client"))
            // The config comes back as its JSON text, so a String converter goes before Moshi.
            .newBuilder().apply { converterFactories().add(0, ScalarsConverterFactory.create()) }.build()
            .create(MobileSource::class.java)
    }
}
