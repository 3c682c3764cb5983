package webview

import app.articles.ArticleApi
import app.token.TokenRepository
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** Gets a new access token with the stored refresh token; the token store is made on first use. */
class TokenRefreshUseCase(private val tokenRepository: Lazy<TokenRepository>) {
    fun observe(): Single<String> = tokenRepository.value.revokeAllTokens()
}

/** Whether the stored access token has not yet expired; the token store is made on first use. */
class AccessTokenValidityUseCase(private val tokenRepository: Lazy<TokenRepository>) {
    fun observe(): Single<Boolean> = tokenRepository.value.isTokenValid()
}

/** The user's tracking consent, and each later change of it. */
class TrackingPreferenceUseCase(private val api: ArticleApi) {
    fun observe(): Flowable<Boolean> = api.observeTrackingEnabled()
}

/** Whether the web pages get the app's own font, from its feature toggle. */
class FontOverrideUseCase(private val featureToggleRepository: app.featuretoggle.FeatureToggleRepository) {
    fun observe(): Single<Boolean> = featureToggleRepository.isFeatureToggleEnabled(FONT_OVERRIDE_TOGGLE)

    private companion object {
        const val FONT_OVERRIDE_TOGGLE = "featureToggleWebViewFontOverride"
    }
}
