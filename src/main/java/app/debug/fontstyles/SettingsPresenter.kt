/*
 * Backs a debug settings screen by reading each setting from a use case, holding it for display,
 * and writing it back through another use case when the user commits a change. Text settings are
 * mirrored into Compose mutable states that the screen reads through read-only State getters,
 * while toggle and remote config values are pushed straight to the view through its setters. Every
 * read and write is wrapped by ioMainSingle or ioMainCompletable, and each subscription is added
 * to the inherited disposables container. For text fields, the clear methods only blank the field,
 * and the set methods strip all whitespace and then either save the value or, when it ends up
 * empty, remove the stored entry. A successful write is confirmed with
 * view.showError(NotificationStrings.SAVED), and a failure is only logged.
 */
package app.debug.fontstyles

import android.webkit.URLUtil
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.deeplink3.NotificationStrings
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.remoteconfig4.RemoteConfigJsonParser
import app.remoteconfig4.RemoteConfigJsonUpdater
import app.remoteconfig4.RemoteConfigStatusSingle
import app.remoteconfig4.RemoteConfigValuesSingle
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import app.whatsnew.SaveSeenPagesUseCase
import app.whatsnew.WhatsNewStateUseCase
import app.widget.WidgetConfigReader
import app.widget.WidgetConfigToggle
import app.logging.Logger
import app.debugsettings.GetShortenBackgroundSyncIntervalUseCase
import app.debugsettings.LoadAlternativeHomeDocumentUrlUseCase
import app.debugsettings.LoadLandaRaServerUseCase
import app.debugsettings.LoadVersionNameUseCase
import app.debugsettings.RemoveAlternativeHomeDocumentUrlUseCase
import app.debugsettings.RemoveLandaRaServerUseCase
import app.debugsettings.ResetSafeguardCookieUseCase
import app.debugsettings.SafeguardCookieUseCase
import app.debugsettings.SaveVersionNameUseCase
import app.debugsettings.SetAlternativeHomeDocumentUrlUseCase
import app.debugsettings.SetLandaRaServerUseCase
import app.debugsettings.SetSafeguardCookieUseCase
import app.debugsettings.SetShortenBackgroundSyncIntervalUseCase
import io.reactivex.rxjava3.core.Single
import app.notifications.LoadRemoveNotificationFuzzinessUseCase
import app.notifications.RemoveNotificationFuzzinessUseCase
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * defaultVersionName is the value that resetVersionName puts back into the version name field; the
 * other constructor parameters are use cases, each used by exactly one load or write method below.
 */
class SettingsPresenter(private val view: DebugMenuView,
                             private val loadVersionNameUseCase: LoadVersionNameUseCase,
                             private val saveVersionNameUseCase: SaveVersionNameUseCase,
                             private val overrideWhatsNewSeenPagesUseCase: SaveSeenPagesUseCase,
                             private val loadWhatsNewSeenPageIdsUseCase: WhatsNewStateUseCase,
                             private val updateShouldWidgetCrashUseCase: WidgetConfigToggle,
                             private val loadShouldWidgetCrashUseCase: WidgetConfigReader,
                             private val loadRemoteConfigUseCase: RemoteConfigStatusSingle,
                             private val updateDebugRemoteConfigUseCase: RemoteConfigJsonUpdater,
                             private val validateDebugRemoteConfigUseCase: RemoteConfigJsonParser,
                             private val isDebugRemoteConfigEnabledUseCase: RemoteConfigValuesSingle,
                             private val setAlternativeHomeDocumentUrlUseCase: SetAlternativeHomeDocumentUrlUseCase,
                             private val loadAlternativeHomeDocumentUrlUseCase: LoadAlternativeHomeDocumentUrlUseCase,
                             private val removeAlternativeHomeDocumentUrlUseCase: RemoveAlternativeHomeDocumentUrlUseCase,
                             private val setLandaRaServerUseCase: SetLandaRaServerUseCase,
                             private val loadLandaRaServerUseCase: LoadLandaRaServerUseCase,
                             private val removeLandaRaServerUseCase: RemoveLandaRaServerUseCase,
                             private val removeNotificationFuzzinessUseCase: RemoveNotificationFuzzinessUseCase,
                             private val loadRemoveNotificationFuzzinessUseCase: LoadRemoveNotificationFuzzinessUseCase,
                             private val setShortenBackgroundSyncIntervalUseCase: SetShortenBackgroundSyncIntervalUseCase,
                             private val getShortenBackgroundSyncIntervalUseCase: GetShortenBackgroundSyncIntervalUseCase,
                             private val setSafeguardCookieUseCase: SetSafeguardCookieUseCase,
                             private val resetSafeguardCookieUseCase: ResetSafeguardCookieUseCase,
                             private val getSafeguardCookieUseCase: SafeguardCookieUseCase,
                             private val defaultVersionName: String,
                             mvpPresenterParams: MvpPresenterParams) :
    BaseActionPresenter(mvpPresenterParams, view) {
    // Each mutable state is private and has a matching State-typed alias returned by a getter, so
    // the screen can observe the values but only presenter methods can change them.
    private val versionNameState = mutableStateOf("")
    private val versionNameFlow: State<String> = versionNameState
    private val versionNameValidState = mutableStateOf(true)
    private val versionNameValidFlow: State<Boolean> = versionNameValidState
    private val whatsNewSeenPagesState = mutableStateOf("")
    private val whatsNewSeenPagesFlow: State<String> = whatsNewSeenPagesState
    private val alternativeHomeDocumentUrlState = mutableStateOf("")
    private val alternativeHomeDocumentUrlFlow: State<String> = alternativeHomeDocumentUrlState
    private val landaRaServerState = mutableStateOf("")
    private val landaRaServerFlow: State<String> = landaRaServerState
    private val alternativeHomeDocumentUrlValidState = mutableStateOf(true)
    private val alternativeHomeDocumentUrlValidFlow: State<Boolean> = alternativeHomeDocumentUrlValidState
    private val landaRaServerValidState = mutableStateOf(true)
    private val landaRaServerValidFlow: State<Boolean> = landaRaServerValidState
    private val safeguardCookieState = mutableStateOf("")
    private val safeguardCookieFlow: State<String> = safeguardCookieState

    fun getAlternativeHomeDocumentUrlFlow() = alternativeHomeDocumentUrlFlow
    fun getLandaRaServerFlow() = landaRaServerFlow
    fun getSafeguardCookieFlow()=  safeguardCookieFlow
    fun getVersionNameFlow() = versionNameFlow
    fun getWhatsNewSeenPagesFlow() = whatsNewSeenPagesFlow
    fun getAlternativeHomeDocumentUrlValidFlow() = alternativeHomeDocumentUrlValidFlow
    fun getLandaRaServerValidFlow() = landaRaServerValidFlow
    fun getVersionNameValidFlow() = versionNameValidFlow

    // Starts nine independent subscriptions without waiting for any of them, so results can arrive
    // in any order. A failing load only logs and leaves its field at the initial value ("" or
    // true).
    fun loadAll() {
        loadVersionName()
        loadWhatsNewSeenPageIds()
        loadAlternativeHomeDocumentUrl()
        loadShouldWidgetCrashFlag()
        loadDebugRemoteConfig()
        loadRemoveNotificationFuzziness()
        loadShortenBackgroundSyncInterval()
        loadLandaRaServer()
        loadSafeguardCookie()
    }

    // Only changes the displayed field and its validity flag; nothing is persisted until
    // saveVersionName runs.
    fun resetVersionName() {
        setVersionNameValue(defaultVersionName)
    }

    // The loaded value goes through setVersionNameValue, so the validity flag is recomputed for
    // stored data as well. The returned Boolean is the result of disposables.add.
    private fun loadVersionName(): Boolean {
        val disposable = ioMainSingle(loadVersionNameUseCase.load()).subscribeBy(
            onError = { Logger.error(it, "load version name failed") },
            onSuccess = { versionName -> setVersionNameValue(versionName) }
        )
        return disposables.add(disposable)
    }

    // Text and validity are always set together, so the flag never describes a value other than
    // the one shown.
    fun setVersionNameValue(newVersionName: String) {
        versionNameState.value = newVersionName
        versionNameValidState.value = isValidVersionName(newVersionName)
    }

    private fun isValidVersionName(versionName: String): Boolean {
        val pattern = "^([0-9]\\d*)\\.([0-9]\\d*)(\\.[0-9]\\d*)?$".toRegex()
        return versionName.matches(pattern)
    }

    // The value is checked again rather than relying on versionNameValidState, because the
    // argument may differ from the field. An invalid value returns silently, with no message and
    // no write.
    fun saveVersionName(versionName: String) {
        if (!isValidVersionName(versionName))
            return

        val disposable = ioMainCompletable(saveVersionNameUseCase.save(versionName)).subscribeBy(
            onError = { Logger.error(it, "save version name failed") },
            onComplete = { view.showError(NotificationStrings.SAVED) }
        )
        disposables.add(disposable)
    }

    private fun loadWhatsNewSeenPageIds(): Boolean {
        // The seen ids are joined with joinToString's default ", " separator, so ids 3 and 7 show
        // as "3, 7".
        val disposable = ioMainSingle(loadWhatsNewSeenPageIdsUseCase.getWhatsNewPageState()).subscribeBy(
            onError = { Logger.error(it, "load version name failed") },
            onSuccess = { seenIds -> setWhatsNewSeenPagesValue(seenIds.joinToString()) }
        )
        return disposables.add(disposable)
    }

    fun setWhatsNewSeenPagesValue(newWhatsNewSeenPages: String) {
        whatsNewSeenPagesState.value = newWhatsNewSeenPages
    }

    // The string is passed to the use case exactly as typed. Unlike the URL and cookie fields, no
    // whitespace is stripped and nothing is validated here.
    fun overrideWhatsNewSeenPages(whatsNewSeenPages: String): Boolean {
        val disposable = ioMainCompletable(overrideWhatsNewSeenPagesUseCase.saveSeenPages(whatsNewSeenPages)).subscribeBy(
            onError = { Logger.error(it, "save seen pages failed") },
            onComplete = { view.showError(NotificationStrings.SAVED) }
        )
        return disposables.add(disposable)
    }

    // Blanks only the field; the stored seen pages stay as they are until
    // overrideWhatsNewSeenPages is called.
    fun clearWhatsNewSeenPages() {
        setWhatsNewSeenPagesValue("")
    }

    private fun loadAlternativeHomeDocumentUrl(): Boolean {
        val disposable = ioMainSingle(loadAlternativeHomeDocumentUrlUseCase.load()).subscribeBy(
            onError = { Logger.error(it, "load alternative home document url failed") },
            onSuccess = { alternativeHomeDocumentUrl -> setAlternativeHomeDocumentUrlValue(alternativeHomeDocumentUrl) }
        )
        return disposables.add(disposable)
    }

    fun setAlternativeHomeDocumentUrl(alternativeHomeDocumentUrl: String) {
        val whitespace = "\\s".toRegex()
        val url = alternativeHomeDocumentUrl.replace(whitespace, "")
        setAlternativeHomeDocumentUrlValue(url)

        // An input made only of whitespace ends up empty and removes the stored override rather
        // than saving an empty string. The field is updated before either write starts.
        if (url.isEmpty()) {
            removeAlternativeHomeDocumentUrl()
        } else {
            saveAlternativeHomeDocumentUrl(url)
        }
    }

    private fun isValidUrl(url: String): Boolean {
        // An empty string counts as valid, so a blank field never shows an error. Any other value
        // must pass URLUtil.isValidUrl.
        return url.isEmpty() || URLUtil.isValidUrl(url)
    }

    // Sets the validity flag before the text, which is the reverse of setLandaRaServerValue; both
    // are updated in the same call.
    fun setAlternativeHomeDocumentUrlValue(newAlternativeHomeDocumentUrl: String) {
        alternativeHomeDocumentUrlValidState.value = isValidUrl(newAlternativeHomeDocumentUrl)
        alternativeHomeDocumentUrlState.value = newAlternativeHomeDocumentUrl
    }

    // Only clears the field; the stored value changes only through setAlternativeHomeDocumentUrl
    // or setLandaRaServer.
    fun clearAlternativeHomeDocumentUrl() = setAlternativeHomeDocumentUrlValue("")

    // Like clearAlternativeHomeDocumentUrl, this blanks only the field and the stored server is
    // left unchanged.
    fun clearLandaRaServer() = setLandaRaServerValue("")

    // Reached only from setAlternativeHomeDocumentUrl when the stripped input is empty; a removal
    // also ends with the SAVED message.
    private fun removeAlternativeHomeDocumentUrl(): Boolean {
        val disposable = ioMainCompletable(removeAlternativeHomeDocumentUrlUseCase.remove()).subscribeBy(
            onError = { Logger.error(it, "removing alternative home document url failed") },
            onComplete = { view.showError(NotificationStrings.SAVED) }
        )
        return disposables.add(disposable)
    }

    // The URL reaching this point is non-empty and free of whitespace, but it is written whether
    // or not the validity flag is true.
    private fun saveAlternativeHomeDocumentUrl(alternativeHomeDocumentUrl: String): Boolean {
        val disposable = ioMainCompletable(setAlternativeHomeDocumentUrlUseCase.set(alternativeHomeDocumentUrl)).subscribeBy(
            onError = { Logger.error(it, "set alternative home document url failed") },
            onComplete = { view.showError(NotificationStrings.SAVED) }
        )
        return disposables.add(disposable)
    }

    private fun saveLandaRaServer(landaRaServer: String): Boolean {
        val disposable = ioMainCompletable(setLandaRaServerUseCase.set(landaRaServer)).subscribeBy(
            onError = { Logger.error(it, "set remote monitoring server failed") },
            onComplete = { view.showError(NotificationStrings.SAVED) }
        )
        return disposables.add(disposable)
    }

    // Follows the same strip-then-save-or-remove path as setAlternativeHomeDocumentUrl, using the
    // remote monitoring server use cases.
    fun setLandaRaServer(landaRaServer: String) {
        val whitespace = "\\s".toRegex()
        val url = landaRaServer.replace(whitespace, "")
        setLandaRaServerValue(url)

        if (url.isEmpty()) {
            removeLandaRaServer()
        } else {
            saveLandaRaServer(url)
        }
    }

    // Stored and typed values both pass through here, so the validity flag always matches the text
    // shown.
    fun setLandaRaServerValue(newLandaRaServer: String) {
        landaRaServerState.value = newLandaRaServer
        landaRaServerValidState.value = isValidUrl(newLandaRaServer)
    }

    private fun removeLandaRaServer(): Boolean {
        val disposable = ioMainCompletable(removeLandaRaServerUseCase.remove()).subscribeBy(
            onError = { Logger.error(it, "removing remote monitoring server failed") },
            onComplete = { view.showError(NotificationStrings.SAVED) }
        )
        return disposables.add(disposable)
    }

    // The flag goes directly to view.setShouldCrash instead of into a presenter state, so the view
    // keeps the current toggle value.
    private fun loadShouldWidgetCrashFlag(): Boolean {
        val disposable = ioMainSingle(loadShouldWidgetCrashUseCase.getConfig()).subscribeBy(
            onError = { Logger.error(it, "load should widget crash flag failed") },
            onSuccess = { enabled ->
                view.setShouldCrash(enabled)
                Logger.info("load should widget crash flag success")
            }
        )
        return disposables.add(disposable)
    }

    // Writes the toggle value right away, with no separate commit step; success shows SAVED and is
    // also logged at info level.
    fun updateShouldWidgetCrashFlag(enabled: Boolean): Boolean {
        val disposable = ioMainCompletable(updateShouldWidgetCrashUseCase.toggleWidget(enabled)).subscribeBy(
            onError = { Logger.error(it, "update should widget crash flag failed") },
            onComplete = {
                view.showError(NotificationStrings.SAVED)
                Logger.info("update should widget crash flag success")
            }
        )
        return disposables.add(disposable)
    }

    // The loaded Boolean goes straight to view.setRemoveFuzziness, and the success log includes
    // the value.
    private fun loadRemoveNotificationFuzziness(): Boolean {
        val disposable = ioMainSingle(loadRemoveNotificationFuzzinessUseCase.load()).subscribeBy(
            onError = { Logger.error(it, "load remove notification fuzziness failed") },
            onSuccess = {
                view.setRemoveFuzziness(it)
                Logger.info("load remove notification fuzziness success $it")
            }
        )
        return disposables.add(disposable)
    }

    // Passes the toggle value unchanged to the use case's add method; the result is reported as
    // SAVED or logged as an error.
    fun addNotificationFuzziness(enabled: Boolean): Boolean {
        val disposable = ioMainCompletable(removeNotificationFuzzinessUseCase.add(enabled)).subscribeBy(
            onError = { Logger.error(it, "update add notification fuzziness failed") },
            onComplete = {
                view.showError(NotificationStrings.SAVED)
                Logger.info("update add notification fuzziness success")
            }
        )
        return disposables.add(disposable)
    }

    // Strips whitespace the same way as the URL fields, but no validity state is kept for the
    // cookie, so any non-empty result is saved.
    fun setSafeguardCookie(cookie: String) {
        val whitespace = "\\s".toRegex()
        val safeguardCookieValue = cookie.replace(whitespace, "")
        setSafeguardCookieValue(safeguardCookieValue)
        if (safeguardCookieValue.isEmpty()) {
            removeSafeguardCookie()
        } else {
            saveSafeguardCookie(safeguardCookieValue)
        }
    }

    // Updates only the displayed text; unlike the URL fields, there is no validity flag to keep in
    // step.
    fun setSafeguardCookieValue(newSafeGuardCookie: String) {
        safeguardCookieState.value = newSafeGuardCookie
    }

    private fun saveSafeguardCookie(cookie: String): Boolean {
        val disposable = ioMainCompletable(setSafeguardCookieUseCase.set(cookie)).subscribeBy(
            onError = { Logger.error(it, "set safe guard cookie failed") },
            onComplete = { view.showError(NotificationStrings.SAVED) }
        )
        return disposables.add(disposable)
    }

    // Blanks only the field; the stored cookie is reset only when setSafeguardCookie receives
    // empty or whitespace-only input.
    fun clearSafeguardCookie() = setSafeguardCookieValue("")

    private fun removeSafeguardCookie(): Boolean {
        val disposable = ioMainCompletable(resetSafeguardCookieUseCase.reset()).subscribeBy(
            onError = { Logger.error(it, "remove safe guard cookie failed") },
            onComplete = { view.showError(NotificationStrings.SAVED) }
        )
        return disposables.add(disposable)
    }

    private fun loadSafeguardCookie(): Boolean {
        // Passes forceRefresh = false, so the cookie is fetched with that setting rather than
        // being forced to refresh.
        val disposable = ioMainSingle(getSafeguardCookieUseCase.fetch(forceRefresh = false)).subscribeBy(
            onError = { Logger.error(it, "load safeguard cookie failed") },
            onSuccess = {
                setSafeguardCookieValue(it)
            }
        )
        return disposables.add(disposable)
    }

    // Unlike the other write methods, this one returns Unit and drops the Boolean from
    // disposables.add.
    fun setShortenBackgroundSyncInterval(enabled: Boolean) {
        val disposable = ioMainCompletable(setShortenBackgroundSyncIntervalUseCase.set(enabled)).subscribeBy(
            onError = { Logger.error(it, "Set shorten background sync interval failed") },
            onComplete = {
                view.showError(NotificationStrings.SAVED)
                Logger.info("Set shorten background sync interval successful")
            }
        )
        disposables.add(disposable)
    }

    // The loaded value goes straight to view.setShortenInterval and is included in the success
    // log.
    private fun loadShortenBackgroundSyncInterval(): Boolean {
        val disposable = ioMainSingle(getShortenBackgroundSyncIntervalUseCase.get()).subscribeBy(
            onError = { Logger.error(it, "get shorten notification center sync interval failed") },
            onSuccess = {
                view.setShortenInterval(it)
                Logger.info("get shorten notification center sync interval success $it")
            }
        )
        return disposables.add(disposable)
    }

    private fun loadDebugRemoteConfig(): Boolean {
        // Single.zip emits only after both sources succeed, and fails as soon as either one fails,
        // so the view receives the config text and its enabled flag together or not at all.
        val disposable = ioMainSingle(Single.zip(
                loadRemoteConfigUseCase.fetchStatus(),
                isDebugRemoteConfigEnabledUseCase.fetchValues(),
                { json, enabled -> Pair(json, enabled) }
            )).subscribeBy(
            onError = { Logger.error(it, "load debug remote config failed") },
            onSuccess = { (json, enabled) ->
                view.setRemoteConfig(
                    enabled = enabled,
                    json = json
                )
            }
        )
        return disposables.add(disposable)
    }

    // The enabled flag and the JSON text are written in a single call, so neither is stored
    // without the other.
    fun saveDebugRemoteConfig(enabled: Boolean, json: String): Boolean {
        val disposable = ioMainCompletable(updateDebugRemoteConfigUseCase.updateFromJson(enabled, json)).subscribeBy(
            onError = { Logger.error(it, "save debug remote config failed") },
            onComplete = { view.showError(NotificationStrings.SAVED) }
        )
        return disposables.add(disposable)
    }

    // The parse result is reported through view.setRemoteConfigValid. If the Single errors, only a
    // log entry is written and the view's validity indicator keeps its previous value.
    fun validateDebugRemoteConfig(json: String): Boolean {
        val disposable = ioMainSingle(validateDebugRemoteConfigUseCase.parseJson(json)).subscribeBy(
            onError = { Logger.error(it, "validate remote config json failed") },
            onSuccess = {
                view.setRemoteConfigValid(it)
            }
        )
        return disposables.add(disposable)
    }

    // Stored values are loaded as is through setLandaRaServerValue, so the validity flag
    // is recomputed for them.
    private fun loadLandaRaServer() {
        val disposable = ioMainSingle(loadLandaRaServerUseCase.load()).subscribeBy(
            onError = { Logger.error(it, "load remote monitoring server failed") },
            onSuccess = { landaRaServer -> setLandaRaServerValue(landaRaServer) }
        )
        disposables.add(disposable)
    }

    private companion object
}
