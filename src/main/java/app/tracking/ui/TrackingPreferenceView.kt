package app.tracking.ui

import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView

/** The tracking consent dialog: closed once the choice is saved. */
interface TrackingPreferenceView : MvpView, LoadingView {
    fun dismiss()
}
