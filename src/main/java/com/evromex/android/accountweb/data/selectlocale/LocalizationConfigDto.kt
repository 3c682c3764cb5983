package com.evromex.android.accountweb.data.selectlocale

/** The markets the app offers (res/raw/localization_config.json): each with its countries, language tags and AWS region. */
data class LocalizationConfigDto(val markets: List<MarketDto>) {

    data class MarketDto(
        val code: String,
        val market: String,
        val awsRegion: String,
        val languages: List<String>,
        val countries: List<CountryDto>,
    )

    data class CountryDto(val code: String)
}
