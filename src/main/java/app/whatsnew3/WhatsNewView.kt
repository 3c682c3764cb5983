package app.whatsnew3

import app.presenter.base.MvpView

/** The what's-new screen: shows the pages the presenter loaded. */
interface WhatsNewView : MvpView {
    fun showPages(whatsNewPages: List<WhatsNewPageViewModel>)
}
