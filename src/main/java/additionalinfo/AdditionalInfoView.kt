package additionalinfo

import app.presenter.base.MvpView

/** A screen of more information after a failed login, which closes once the user picked a way on. */
interface AdditionalInfoView : MvpView {

    fun finish()
}
