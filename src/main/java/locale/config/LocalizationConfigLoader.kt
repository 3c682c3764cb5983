/*
 * Serves the market list by reading a raw JSON resource, parsing it with Moshi into a
 * LocalizationConfigDto and passing that through the injected mapper, with markets() running the
 * whole chain inside one Single.
 */
package locale.config

import app.market.LocalizationConfigMapper
import app.realm.readRawResource
import android.content.Context
import com.evromex.android.accountweb.data.selectlocale.LocalizationConfigDto
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Single
import localization.LocalizationConfigRepository

class LocalizationConfigLoader(
    private val moshi: Moshi,
    private val context: Context,
    private val rawResId: Int,
    private val localizationConfigDtoToMarketListMapper: LocalizationConfigMapper,
) : LocalizationConfigRepository {

    private fun readMarketsFromAsset() = localizationConfigDtoToMarketListMapper.map(
        parseLocalizationConfig(context.readRawResource(rawResId)),
    )

    /**
     * fromJson yields null for a JSON null literal, which the !! turns into a
     * NullPointerException. Because fromCallable catches what the callable throws, that error and
     * any Moshi parse error reach the subscriber as the Single's error.
     */
    private fun parseLocalizationConfig(configAsString: String): LocalizationConfigDto =
        moshi.adapter(LocalizationConfigDto::class.java)
            .fromJson(configAsString)!!

    /**
     * Only a function reference is passed, so nothing is read or parsed unless fromCallable invokes it.
     */
    override fun markets() = Single.fromCallable(::readMarketsFromAsset)
}
