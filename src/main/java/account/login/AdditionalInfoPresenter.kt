/*
 * Handles the two choices offered after a failed login. Each choice first records a
 * "login_failed_more_information_select" event tagged with that option. The locale choice then
 * runs the locale-selection action and closes the view once it finishes. The password choice
 * launches the forgot-password intent through a launcher the caller supplies.
 */
package account.login

import additionalinfo.AdditionalInfoView
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.createActionIntent

class AdditionalInfoPresenter constructor(
    val view: AdditionalInfoView,
    private val mvpPresenterParams: MvpPresenterParams,
) : BaseActionPresenter(mvpPresenterParams, view) {
    fun openLocaleSettings() {
        mvpPresenterParams.eventTracker.trackEvent(
            "login_failed_more_information_select",
            "option" to "country_change"
        )
        executeAction(
            "com.garrorio.evromex.ACTION_SELECT_LOCALE",
            onFinished = {
                view.finish()
            }
        )
    }

    fun startForgotPassword(resultLauncher: ActivityResultLauncher<Intent>, context: Context) {
        mvpPresenterParams.eventTracker.trackEvent(
            "login_failed_more_information_select",
            "option" to "password_change"
        )
        // The result of this intent goes back to whoever registered the launcher, not to this
        // presenter.
        resultLauncher.launch(
                context.createActionIntent("com.garrorio.evromex.ACTION_START_FORGOT_PASSWORD")
            )
    }

    override val trackingFormat: String
        get() = "additional_information"
}
