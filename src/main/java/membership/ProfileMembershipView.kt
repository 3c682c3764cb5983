package membership

import app.presenter.base.MvpView
import com.garrorio.uicomponents.android.LoadingView
import membership.ui.ProfileMembershipUiState

/** The membership screen as its presenter drives it. */
interface ProfileMembershipView : MvpView, LoadingView {
    fun showProfileMembership(viewModel: ProfileMembershipUiState)
    fun hideLoading()
    fun showError()
    fun showPrimaryPopUp()
    fun showSecondaryPopUp()
}
