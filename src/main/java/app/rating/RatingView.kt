package app.rating

import app.presenter.base.MvpView

/** The app-rating sheet. */
interface RatingView : MvpView {
    fun dismiss()
}
