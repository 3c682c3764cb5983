package locale

import gf.Completable

class CreateLocaleUseCase(private val localeRepository: LocaleRepository) {
    /**
     * All three setters run as soon as this is called; their Completables are then combined into
     * one.
     */
    fun createLocale(languageCode: String, marketCode: String, countryCode: String): Completable =
        Completable.with(
            localeRepository.setLanguage(languageCode),
            localeRepository.setMarket(marketCode),
            localeRepository.setCountry(countryCode)
        )
}
