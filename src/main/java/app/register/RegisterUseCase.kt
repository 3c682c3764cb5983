package app.register

import app.di.modules.DetailId
import auth.registration.RegistrationUrlProvider
import io.reactivex.rxjava3.core.Single
import localization.ConfigurationProvider

/** The registration page of the sign-in service for the user's market and country, as the payload of the registration screen. */
class RegisterUseCase(
    private val registrationUrlProvider: RegistrationUrlProvider,
    private val configurationProvider: ConfigurationProvider
) {

    fun register(): Single<DetailId> = Single.defer {
        registrationUrlProvider.getRegistrationUrl(configurationProvider.getMarketCode(), configurationProvider.getCountryCode())
    }.map(::DetailId)
}
