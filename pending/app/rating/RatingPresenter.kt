package app.rating

import Yg.a_2
import com.garrorio.uicomponents.android.LoadingView
import extensions.ioMainCompletable
import extensions.showLoadingOnCompletable
import app.presenter.base.BaseActionPresenter
import mvp.MvpPresenterParams
import app.rating3.RatingRepositoryHolder
import yf.d

class RatingPresenter(private val view: RatingView, private val setRatingAsIrrelevantUseCase: RatingRepositoryHolder, mvpPresenterParams: MvpPresenterParams) : BaseActionPresenter(mvpPresenterParams, view) {

    fun getView(): RatingView = view

    fun setRatingAsIrrelevant(loadingView: LoadingView) {
        // Held in disposables so the request is tied to the presenter's lifetime.
        disposables.add(
            setRatingAsIrrelevantUseCase.loadAllRatings()
                .ioMainCompletable()
                .showLoadingOnCompletable(loadingView)
                .d(
                    {
                        // A failure is only logged; the dialog stays open and no action starts.
                        a_2.a.d(it, "failed to set rating screen as irrelevant")
                    },
                    {
                        a_2.a.a("rating screen successfully set as irrelevant")
                        // The dialog is dismissed only once the action has started, not when the
                        // request completes.
                        startMainActivityWithAction(
                            action = "com.garrorio.evromex.ACTION_START_PLAY_STORE",
                            loadingView = loadingView,
                            onStarted = { view.dismiss() }
                        )
                    }
                )
        )
    }
}
