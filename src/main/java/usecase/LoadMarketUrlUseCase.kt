package usecase

import io.reactivex.rxjava3.core.Single
import locale.CacheConfig

/** The web address of the user's market: the app's web host followed by the locale, as in https://host/de-DE. */
class LoadMarketUrlUseCase(
    private val cacheConfig: CacheConfig,
    private val linkScheme: String,
    private val linkHost: String,
) {

    fun loadMarketUrl(): Single<String> = Single.fromCallable { "$linkScheme://$linkHost/${cacheConfig.getLocaleTag()}" }
}
