/*
 * Turns a localization DTO into one LocaleSelection for each country of each market, keeps only
 * the market's allowed languages, and drops entries left with no languages.
 */
package app.market

import app.realm.Mapper
import com.evromex.android.accountweb.data.selectlocale.LocalizationConfigDto
import localization.LocaleSelection
import java.util.Locale

class LocalizationConfigMapper(
    private val allowedLanguages: Array<String>,
    private val allowedLanguageTags: Array<String>,
) : Mapper<LocalizationConfigDto, List<LocaleSelection?>?> {

    override fun map(input: LocalizationConfigDto): List<LocaleSelection> {
        return input.markets
            .flatMap { market ->
                market.countries.map {
                    LocaleSelection(
                        marketCode = market.code,
                        countryCode = it.code,
                        availableLanguageTags = market.languages.filter { language ->
                            allowedLanguages.contains(
                                Locale.forLanguageTag(
                                    language
                                ).language
                            ) ||
                                    allowedLanguageTags.contains(language)
                        },
                        market = market.market,
                        awsRegion = market.awsRegion
                    )
                }
            }.filterNot {
                // The filtered languages depend only on the market, so all countries of a market
                // are kept or dropped together.
                it.availableLanguageTags.isEmpty()
            }
    }
}
