/*
 * Bundles what a web view presenter needs, from the screen and its recipe actions to token,
 * cookie, tracking and font use cases. Each one comes back through its own getter, and the class
 * holds no other state and does no work of its own.
 */
package webview

import app.articles.LoadTrackingPreferenceUseCase
import app.login.LoginRepository
import app.deeplink.LinkResolver
import webviewcontract.WebViewView

/** What a web view presenter works with besides the common presenter parameters. */
class PresenterParams(
    private val webView: WebViewView,
    private val recipeDelegate: WebViewRecipeActions,
    private val linkResolver: LinkResolver,
    private val tokenRefresh: TokenRefreshUseCase,
    private val loginRepository: LoginRepository,
    private val accessTokenValidity: AccessTokenValidityUseCase,
    private val trackingBridge: TrackingBridge,
    private val trackingPreference: TrackingPreferenceUseCase,
    private val webRepository: WebRepository,
    private val trackingPreferenceValue: LoadTrackingPreferenceUseCase,
    private val fontOverride: FontOverrideUseCase,
) {
    /**
     * Each getter returns the instance given to the constructor. trackingPreference gives the
     * consent stream, which keeps emitting later changes; trackingPreferenceValue is the separate
     * LoadTrackingPreferenceUseCase.
     */
    fun webView() = webView
    fun recipeDelegate() = recipeDelegate
    fun linkResolver() = linkResolver
    fun tokenRefresh() = tokenRefresh
    fun loginRepository() = loginRepository
    fun accessTokenValidity() = accessTokenValidity
    fun trackingBridge() = trackingBridge
    fun trackingPreference() = trackingPreference
    fun webRepository() = webRepository
    fun trackingPreferenceValue() = trackingPreferenceValue
    fun fontOverride() = fontOverride
}
