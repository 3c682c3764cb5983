/*
 * Loads What's New pages when the view is created and marks all of their ids as seen. Only after
 * that does it map them to view models and show them. Load failures are only logged. It also
 * limits screen tracking to non-empty arguments and records option events.
 */
package app.whatsnew3

import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainSingle
import app.whatsnew.MarkPagesSeenUseCase
import app.whatsnew.WhatsNewPage
import app.whatsnew.WhatsNewPagesInteractor
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.logging.Logger

class WhatsNewPresenter(private val view: WhatsNewView, private val loadWhatsNewPagesUseCase: WhatsNewPagesInteractor,
                        private val setWhatsNewSeenUseCase: MarkPagesSeenUseCase, private val mapper: WhatsNewPageMapper,
                        private val mvpPresenterParams: MvpPresenterParams) : BaseActionPresenter(mvpPresenterParams, view) {

    override val trackingFormat: String
        get() = "whatsnew_id_%s"

    override fun onViewCreated() {
        super.onViewCreated()
        // andThen passes the pages on only after markSeen completes. If marking fails, the error
        // goes to the logger and no pages are shown.
        val whatsnewPages: Single<List<WhatsNewPage>> =
                loadWhatsNewPagesUseCase.getWhatsNewPages(true).flatMap { whatsNewPages ->
                    setWhatsNewSeenUseCase.markSeen(whatsNewPages.map { whatsNewPage -> whatsNewPage.id }).andThen(Single.just(whatsNewPages))
                }
        // The subscription is kept in the base presenter's disposables rather than held here.
        disposables.add(whatsnewPages.ioMainSingle().subscribeBy(LoadErrorLogger, ::modelIsReadyToViewAdapter))
    }

    private fun modelIsReadyToViewAdapter(whatsNewPages: List<WhatsNewPage>) =
            view.showPages(whatsNewPages = whatsNewPages.map { mapper.map(it) })

    private object LoadErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logger.d(error, "load whats new data failed")
        }
    }

    override fun trackScreen(formatArgument: String, category: String?) {
        // An empty format argument skips screen tracking entirely.
        if (formatArgument.isNotEmpty()) super.trackScreen(formatArgument, category)
    }

    /**
     * Each option is sent as a "whats_new" event whose "option" parameter carries the given value.
     */
    fun trackOption(value: String) = mvpPresenterParams.eventTracker.trackEvent("whats_new", "option" to value)
}
