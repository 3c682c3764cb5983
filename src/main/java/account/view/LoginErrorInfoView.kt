package account.view

import additionalinfo.AdditionalInfoView

/** The login error information screen. */
interface LoginErrorInfoView : AdditionalInfoView {

    fun setProgressVisible(visible: Boolean)
}
