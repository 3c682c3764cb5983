/*
 * Stores language, market and country through the repository. mergeArray runs all three writes at
 * once, in no set order, and the first error fails the whole Completable.
 */
package locale

import io.reactivex.rxjava3.core.Completable

class CreateLocaleUseCase(private val localeRepository: LocaleRepository) {
    fun createLocale(languageCode: String, marketCode: String, countryCode: String): Completable =
        Completable.mergeArray(
            localeRepository.setLanguage(languageCode),
            localeRepository.setMarket(marketCode),
            localeRepository.setCountry(countryCode)
        )
}
