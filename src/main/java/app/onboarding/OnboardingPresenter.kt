/*
 * Drives the onboarding screen. When the view is created, it asks a use case whether to show the
 * tracking permission prompt and passes the answer to the view. Finishing or skipping the tour
 * marks the first run complete, then runs the login action and finishes the view once that action
 * is done. Each subscription is added to disposables, and results are observed on the main thread
 * before they touch the view.
 */
package app.onboarding

import app.home.usecase.HomeStatusUseCase
import app.logging.Logger
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.realm.ConfigSource
import app.rx.observeOnMain
import app.rx.observeOnMainAndObserve
import app.rx.showLoadingOnCompletable
import app.tracking.TrackingPermissionUseCase
import io.reactivex.rxjava3.kotlin.subscribeBy

class OnboardingPresenter(
    val view: OnboardingView,
    private val setFirstAppRunCompletedUseCase: HomeStatusUseCase,
    private val showTrackingPermissionUseCase: TrackingPermissionUseCase,
    val xmlResourceLoader: ConfigSource,
    private val mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

    /**
     * This format string has one %s placeholder for the page name.
     */
    override val trackingFormat: String? = "onboarding_page_%s"

    override fun onViewCreated() {
        super.onViewCreated()
        requestTrackingPermission()
    }

    fun completeAppTour() {
        // On error only a log line is written, so the view stays open and no action runs.
        disposables.add(
            setFirstAppRunCompletedUseCase
                .complete()
                .observeOnMain()
                .showLoadingOnCompletable(view)
                .subscribeBy(
                    onError = { Logger.error(it, "failed to complete app tour") },
                    onComplete = {
                        Logger.log("app tour completed")
                        executeAction(
                            "com.garrorio.evromex.ACTION_START_LOGIN",
                            onFinished = { view.finish() }
                        )
                    }
                )
        )
    }

    fun skipOnboarding() {
        with(mvpPresenterParams.eventTracker) {
            // The skip event is tracked before completion, so it is sent even if completing the
            // tour fails.
            trackEvent("onboarding", "option" to "skip")
        }
        completeAppTour()
    }

    private fun requestTrackingPermission() {
        disposables.add(
            showTrackingPermissionUseCase
                .retrieve()
                .observeOnMainAndObserve()
                .subscribeBy(
                    onError = { Logger.error(it, "Check show tracking permission failed") },
                    onSuccess = {
                        Logger.log("Check show tracking permission successful")
                        view.showTrackingPermission(it)
                    }
                )
        )
    }
}
