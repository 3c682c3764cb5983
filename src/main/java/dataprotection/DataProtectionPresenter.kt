/*
 * Loads the stored tracking preference once the view is created and pushes it to the toggle view,
 * and writes a new preference when setTrackingPreference is called. Both calls add their
 * subscriptions to the inherited disposables, so the base presenter owns them. Failures in either
 * direction are only logged and leave the toggle as it was.
 */
package dataprotection

import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import app.logging.Logger
import app.presenter.base.MvpPresenterParams
import app.articles.LoadTrackingPreferenceUseCase
import app.articles.ProfileHolder
import webview.PresenterParams
import webview.WebViewPresenter

public class DataProtectionPresenter(
    private val dataProtectionView: ToggleView,
    private val loadTrackingPreferenceUseCase: LoadTrackingPreferenceUseCase,
    private val setTrackingPreferenceUseCase: ProfileHolder,
    params: PresenterParams,
    mvpPresenterParams: MvpPresenterParams
) : WebViewPresenter(params, mvpPresenterParams) {

    override fun onViewCreated() {
        super.onViewCreated()
        loadTrackingPreference()
    }

    private fun loadTrackingPreference() {
        disposables.add(loadTrackingPreferenceUseCase.execute()
            .ioMainSingle()
            .subscribe(
                { enabled ->
                    Logger.info("tracking preference: $enabled")
                    // Only the success path touches the view; on error the toggle keeps whatever
                    // state it had, so it may not match the stored value.
                    dataProtectionView.setToggled(enabled)
                },
                { Logger.logError(it, "failed to load tracking preference") }
            )
        )
    }

    public fun setTrackingPreference(enabled: Boolean) {
        disposables.add(
            setTrackingPreferenceUseCase.execute(enabled)
                .ioMainCompletable()
                .subscribe(
                    { logPreferenceSet(enabled) },
                    { Logger.logError(it, "failed to set tracking preference") }
                )
        )
    }

    private fun logPreferenceSet(enabled: Boolean) {
        Logger.info("successfully set tracking preference to $enabled")
    }
}
