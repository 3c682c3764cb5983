package usecase

import io.reactivex.rxjava3.core.Completable
import locale.CacheConfig
import java.util.Locale

/**
 * After a logout the stored locale is gone: until the user picks a market again, the app's texts
 * follow the device's locale, held in memory only.
 */
class SetTemporaryLocaleUseCase(private val cacheConfig: CacheConfig) {

    fun setTemporaryLocale(): Completable = cacheConfig.persistLocale(Locale.getDefault().toLanguageTag())
}
