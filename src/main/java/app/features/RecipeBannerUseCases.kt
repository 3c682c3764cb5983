package app.features

import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Completable

/** A recipe banner shows until the user chose never to see it again. */
class ShouldShowBannerUseCase(private val keyValueRepository: KeyValueRepository) {
    fun execute(banner: FeatureToggle): Boolean = keyValueRepository.getString(banner.featureKey, "") != NEVER_SHOW_AGAIN
}

/** Stores the user's choice never to see the banner under [key] again. */
class SaveNeverShowBannerAgainUseCase(private val keyValueRepository: KeyValueRepository) {
    fun execute(key: String): Completable = keyValueRepository.setString(key, NEVER_SHOW_AGAIN)
}

private const val NEVER_SHOW_AGAIN = "never show again"
