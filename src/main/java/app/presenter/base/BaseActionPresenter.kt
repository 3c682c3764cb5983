/*
 * Runs named actions through the shared action dispatcher and reports their outcome to the view,
 * showing a loading indicator only when an action takes longer than 75 ms. In executeAction a
 * delayed loading timer races the dispatch, then an optional rating pager decides whether the
 * app-rating action follows, and success or error reaches the view as a message. Every
 * subscription goes into disposables, so clearing them cancels pending actions and hides their
 * loading views. Screen tracking builds a name from an explicit format or from trackingFormat.
 */
package app.presenter.base

import android.os.Parcelable
import app.attrs.ResourceIds
import app.di.modules.DetailId
import locale.LoadLocaleUseCase
import app.rating3.RatingSeriesPager
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import app.rx.showError
import com.garrorio.uicomponents.android.LoadingView
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber
import java.util.concurrent.TimeUnit

abstract class BaseActionPresenter(
        private val params: MvpPresenterParams,
        private val view: MvpView) {

    open val loadLocaleUseCase: LoadLocaleUseCase
        get() = params.loadLocaleUseCase

    /**
     * Holds every subscription started here; subclasses add their own so that one clear cancels
     * them all.
     */
    open val disposables: CompositeDisposable = CompositeDisposable()

    open fun clearDisposables() {
        // clear disposes the held subscriptions but, unlike dispose, leaves the container usable
        // for later actions.
        disposables.clear()
    }

    open fun onViewCreated() = Unit

    /**
     * Hook called only after a successful action, after any success message and any rating action
     * start; it does nothing by default.
     */
    protected open fun onActionCompleted(actionId: String) = Unit

    open fun executeAction(
        actionId: String,
        detailInfo: Parcelable? = null,
        arg0: Int = 0,
        arg1: Int = 0,
        loadingView: LoadingView = object : LoadingView {
            override fun setLoading(loading: Boolean) {}
        },
        successMessageResId: Int? = null,
        errorMessageResId: Int = ResourceIds.GenericError,
        onFinished: () -> Unit = {},
        ratingSeries: RatingSeriesPager? = null
    ) {
        // The timer followed by a never-completing source keeps this Completable open until the
        // dispatch terminates; takeUntil then disposes the timer, so an action finishing within 75
        // ms never shows the loading view, and a dispatch error passes through.
        val action = createLoadingDelay(loadingView).andThen(Completable.never()).takeUntil(params.rxBroadcast.dispatch(actionId, detailInfo, arg0, arg1))

        // Built now but subscribed only after the action completes; without a pager the result is
        // false, so no rating follows.
        val loadNextRating = ratingSeries?.loadNextRating() ?: Single.just(false)

        disposables.add(
            action.andThen(loadNextRating)
                .ioMainSingle()
                .doAfterTerminate {
                    // Runs after success or error but not on disposal, which the doOnDispose below
                    // covers.
                    onFinished.invoke()
                    loadingView.setLoading(false)
                }
                .doOnDispose { loadingView.setLoading(false) }
                .subscribeBy(
                    onError = {
                        Timber.e(it, "on action failed")
                        it.showError(view, errorMessageResId)
                    },
                    onSuccess = { showRatingScreen ->
                        Timber.d("on action success")
                        successMessageResId?.let { view.showMessage(it) }
                        if (showRatingScreen) {
                            // Starts the rating action as a fresh executeAction that shares this
                            // loading view.
                            startAppRating(loadingView)
                        }
                        onActionCompleted(actionId)
                    }
                )
        )
    }

    private fun startAppRating(loadingView: LoadingView) {
        executeActionWithId(START_APP_RATING_ACTION, loadingView = loadingView)
    }

    open val trackingFormat: String?
        get() = null

    open fun trackScreen(formatArgument: String = "", format: String? = null) {
        (format ?: trackingFormat)?.let {
            // With format "recipe_%s" and argument "42" the name is "recipe_42"; when both format
            // and trackingFormat are null, nothing is tracked.
            val screenName = String.format(it, formatArgument)
            params.eventTracker.trackScreen(screenName)
        }
    }

    open fun executeActionWithId(
        actionId: String,
        detailInfoId: String? = null,
        arg0: Int = 0,
        arg1: Int = 0,
        loadingView: LoadingView = object : LoadingView {
            override fun setLoading(loading: Boolean) {}
        },
        successMessageResId: Int? = null,
        errorMessageResId: Int = ResourceIds.GenericError,
        onFinished: () -> Unit = {},
        ratingSeries: RatingSeriesPager? = null
    ) {
        // A null id gives a null detail; otherwise the id is wrapped in DetailId and every other
        // argument passes through unchanged.
        val id = detailInfoId?.let { DetailId(it) }
        executeAction(actionId, id, arg0, arg1, loadingView, successMessageResId, errorMessageResId, onFinished, ratingSeries)
    }

    private companion object {
        const val START_APP_RATING_ACTION = "com.garrorio.evromex.ACTION_START_APP_RATING"
    }

    /**
     * Emits after 75 ms; doOnTerminate also fires if the timer errors, but not if it is disposed
     * first.
     */
    private fun createLoadingDelay(loadingView: LoadingView): Completable {
        // shows the loading view once the short delay has elapsed
        return Completable
            .timer(75, TimeUnit.MILLISECONDS)
            .ioMainCompletable()
            .doOnTerminate { loadingView.setLoading(true) }
    }

    /**
     * Forwards to the event tracker's flush, independent of any action.
     */
    fun flushTracking() {
        params.eventTracker.flush()
    }
}
