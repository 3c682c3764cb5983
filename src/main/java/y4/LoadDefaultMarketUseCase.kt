package y4

import io.reactivex.rxjava3.core.Single
import java.util.Locale
import z4.LocaleSelection

/** The market a new user starts in: the device's country and language, or the fallback market when the device names no country. */
class LoadDefaultMarketUseCase {

    fun loadDefaultMarket(fallbackMarket: String): Single<LocaleSelection> = Single.fromCallable {
        val device = Locale.getDefault()
        val country = device.country.ifEmpty { fallbackMarket }
        LocaleSelection(language = device.toLanguageTag(), market = country, country = country)
    }
}
