/*
 * Single.just reads the repository's locale when loadLocale is called, not when the Single is
 * subscribed.
 */
package locale

import io.reactivex.rxjava3.core.Single

class GetCurrentLocaleUseCase(private val localeRepository: LocaleRepository) {
    fun loadLocale() = Single.just(localeRepository.locale)
}
