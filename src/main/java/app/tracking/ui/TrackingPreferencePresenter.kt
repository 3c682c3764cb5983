/*
 * Saves the tracking choice and then runs the seen use case as one Completable chain, dismissing
 * the view only when both steps succeed.
 */
package app.tracking.ui

import app.logging.Logger
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainCompletable
import app.rx.showLoading
import app.articles.ProfileHolder
import app.tracking.usecases.SetTrackingSeenUseCase
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.kotlin.subscribeBy

class TrackingPreferencePresenter(
    val view: TrackingPreferenceView,
    private val setTrackingPreferenceUseCase: ProfileHolder,
    private val setTrackingSeenUseCase: SetTrackingSeenUseCase,
    private val mvpPresenterParams: MvpPresenterParams
) : BaseActionPresenter(mvpPresenterParams, view) {

    /**
     * andThen starts setTrackingSeenUseCase only after the preference call completes. An error in
     * either step skips the rest and is logged and tracked as tracking_prefs_not_set. On error the
     * sheet stays open, so the user can tap again.
     */
    fun setTrackingPreference(enabled: Boolean, loadingView: LoadingView) {
        disposables.add(
            setTrackingPreferenceUseCase
                .execute(enabled)
                .andThen(setTrackingSeenUseCase.execute())
                .ioMainCompletable()
                .showLoading(loadingView)
                .subscribeBy(
                    onError = {
                        Logger.error(it, "failed to set tracking preference")
                        mvpPresenterParams.eventTracker.track("tracking_prefs_not_set", it)
                    },
                    onComplete = {
                        view.dismiss()
                    }
                )
        )
    }
}
