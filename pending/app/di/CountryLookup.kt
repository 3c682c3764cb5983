package app.di

import android.content.Context

/**
 * Looks up [Country] values by code or by base URL.
 */
object CountryLookup {
    fun findIdByCode(code: Int): Int? {
        return Country.all().firstOrNull { it.code == code }?.value
    }

    fun findIdByBaseUrl(baseUrl: String, context: Context): Int? {
        // Needs an exact match on the resolved string; returns the country code, or null when
        // nothing matches.
        return Country.all().firstOrNull { context.getString(it.value) == baseUrl }?.code
    }
}
