/*
 * On view creation the presenter loads the country list once and keeps it in markets, so the
 * positions the view later passes to loadLanguages and confirmSelection index into that same list.
 * Until the load succeeds the list is empty: loadLanguages then returns no items and
 * confirmSelection does nothing. A confirmed choice is written in two steps, the market, country
 * and locale first and then the locale tag. Only after both complete does the login action run,
 * with flags that replace the current task.
 */
package localization

import android.content.Intent
import app.logging.Logger
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import com.evromex.android.R
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import locale.CacheConfig
import locale.CreateLocaleUseCase
import java.util.Locale

/**
 * The market and language picker: lists the countries of the localization config with the stored
 * market's one selected, offers the languages of the picked country, and stores the choice as the
 * app's market, country and locale before login starts again in that locale.
 */
class LocalizationConfigPresenter(
    private val view: LocalizationConfigView,
    private val localizationConfigRepository: LocalizationConfigRepository,
    private val configurationProvider: ConfigurationProvider,
    private val cacheConfig: CacheConfig,
    private val createLocaleUseCase: CreateLocaleUseCase,
    mvpPresenterParams: MvpPresenterParams,
) : BaseActionPresenter(mvpPresenterParams, view) {

    /**
     * Replaced by each successful load and never otherwise changed; it stays empty if loading
     * fails.
     */
    private var markets: List<LocaleSelection> = emptyList()

    override fun onViewCreated() {
        super.onViewCreated()
        // The progress indicator is shown before subscribing, and doFinally hides it again after
        // success, error or disposal.
        view.setProgressVisible(true)
        // On error only a log entry is written, so the view keeps whatever list it had. An entry
        // is marked selected when its marketCode equals the stored market code. For example, with
        // no market stored and a default locale of "de-AT", entries with marketCode "AT" are
        // selected.
        disposables += localizationConfigRepository.markets()
            .ioMainSingle()
            .doFinally { view.setProgressVisible(false) }
            .subscribeBy(
                onError = { Logger.error(it, "loading the localization config failed") },
                onSuccess = { list ->
                    markets = list
                    val marketCode = configurationProvider.getMarketCode()
                    view.setMarkets(list.map { MarketItem(countryLabel(it.countryCode), it.marketCode == marketCode) })
                }
            )
    }

    /**
     * A position outside the list yields an empty list. An entry is selected only when its tag
     * equals the stored locale tag exactly, so a stored "de-DE" selects "de-DE" but not "de-AT".
     */
    fun loadLanguages(marketPosition: Int): List<LanguageItem> {
        val localeTag = cacheConfig.getLocaleTag()
        return markets.getOrNull(marketPosition)?.availableLanguageTags.orEmpty()
            .map { LanguageItem(languageLabel(it), it == localeTag) }
    }

    /**
     * languagePosition must be a valid index into the picked market's language tags, as returned
     * by loadLanguages for the same marketPosition.
     */
    fun confirmSelection(marketPosition: Int, languagePosition: Int) {
        val selection = markets.getOrNull(marketPosition) ?: return
        val languageTag = selection.availableLanguageTags[languagePosition]
        // andThen starts saveLocale only after createLocale completes. A failure in either step
        // logs the error, shows localization_error and does not start login. The new-task and
        // clear-task flags are passed as arg1.
        disposables += createLocaleUseCase.createLocale(languageTag, selection.marketCode, selection.countryCode)
            .andThen(cacheConfig.saveLocale(languageTag))
            .ioMainCompletable()
            .subscribeBy(
                onError = {
                    Logger.error(it, "saving the locale failed")
                    view.showError(R.string.localization_error)
                },
                onComplete = {
                    executeAction(
                        "com.garrorio.evromex.ACTION_START_LOGIN",
                        arg1 = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                }
            )
    }

    /** The names of the countries and languages in res/raw/localization_config.json. */
    private fun countryLabel(countryCode: String) = when (countryCode) {
        "AT" -> R.string.localization_country_at
        "DE" -> R.string.localization_country_de
        "GB" -> R.string.localization_country_gb
        "US" -> R.string.localization_country_us
        else -> R.string.localization_other
    }

    /**
     * Only the language subtag decides the label, so "de-DE" and "de-AT" both get the German
     * label. Any other language gets localization_other.
     */
    private fun languageLabel(languageTag: String) = when (Locale.forLanguageTag(languageTag).language) {
        "de" -> R.string.localization_language_de
        "en" -> R.string.localization_language_en
        "es" -> R.string.localization_language_es
        else -> R.string.localization_other
    }
}
