/*
 * Presenter for the rating dialog that runs one repository call and, once it completes, starts a
 * named action whose completion dismisses the view. The given LoadingView is switched on at
 * subscription and off in doFinally, whether the call completes or fails. It is then passed on to
 * executeAction. The subscription is kept in the base presenter's disposables.
 */
package app.rating

import timber.log.Timber
import com.garrorio.uicomponents.android.LoadingView
import app.rx.ioMainCompletable
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rating3.RatingRepositoryHolder
import io.reactivex.rxjava3.kotlin.subscribeBy

class RatingPresenter(private val view: RatingView, private val setRatingAsIrrelevantUseCase: RatingRepositoryHolder, mvpPresenterParams: MvpPresenterParams) : BaseActionPresenter(mvpPresenterParams, view) {

    fun getView(): RatingView = view

    fun setRatingAsIrrelevant(loadingView: LoadingView) {
        disposables.add(
            setRatingAsIrrelevantUseCase.loadAllRatings()
                .ioMainCompletable()
                .doOnSubscribe { loadingView.setLoading(true) }
                .doFinally { loadingView.setLoading(false) }
                .subscribeBy(
                    {
                        // On failure only a log entry is written: no action runs and the view
                        // stays open.
                        Timber.e(it, "failed to set rating screen as irrelevant")
                    },
                    {
                        Timber.d("rating screen successfully set as irrelevant")
                        executeAction(
                            "com.garrorio.evromex.ACTION_START_PLAY_STORE",
                            loadingView = loadingView,
                            onFinished = { view.dismiss() }
                        )
                    }
                )
        )
    }
}
