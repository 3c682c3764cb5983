package app.onboarding

import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView

/**
 * The app tour screen: pages, the tracking permission dialog and the end of the tour.
 */
interface OnboardingView : MvpView, LoadingView {
    fun setTrackingPermissionVisible(visible: Boolean)

    fun showTrackingPermission(showTrackingPermission: Boolean)

    fun finish()
}
