package passwordreset

import app.presenter.base.MvpView

/** The change-password screen, which hosts the reset-password page. */
interface ChangePasswordView : MvpView
