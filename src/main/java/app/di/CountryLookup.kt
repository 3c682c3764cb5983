package app.di

import android.content.Context
import com.evromex.android.R

/** The environments of the login's debug menu: each menu item and the string of its base URL. */
object CountryLookup {

    private val environments = mapOf(
        R.id.environmentProd to R.string.prod_base_url,
        R.id.environmentDemo to R.string.demo_base_url,
        R.id.environmentIntegration to R.string.integration_base_url
    )

    /** The base URL string of the menu item, null for an item that is no environment. */
    fun findIdByCode(itemId: Int): Int? = environments[itemId]

    /** The menu item of the environment with this base URL. */
    fun findIdByBaseUrl(baseUrl: String, context: Context): Int? =
        environments.entries.firstOrNull { context.getString(it.value) == baseUrl }?.key
}
