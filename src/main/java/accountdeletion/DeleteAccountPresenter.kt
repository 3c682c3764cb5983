/*
 * On creation the presenter loads the profile to choose which body the delete screen shows; a
 * confirm then deletes the account and logs out. Both subscriptions go into the inherited
 * disposables. During the deletion the loading state is switched on both the passed loading view
 * and the screen, and is switched off again however the deletion ends. Mail links from the body
 * are opened through a mail-to action.
 */
package accountdeletion

import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainCompletable
import app.rx.ioMainSingle
import com.evromex.android.foundation.presentation.detailinfo.MailToDetailInfo
import com.garrorio.uicomponents.android.LoadingView
import di.DeleteAccountResources
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import profile.ProfileRepositoryContract
import profile.model.CreatedRecipesBridgeMapper
import session.LogoutHandlers
import timber.log.Timber

/**
 * Deletes the signed-in account on the profile service, then logs out through the logout handlers.
 * The deletion service is offered once the account's email is known; otherwise the body's mail link is shown.
 */
class DeleteAccountPresenter(
    private val view: DeleteAccountView,
    private val profileRepository: ProfileRepositoryContract,
    private val loadProfileUseCase: CreatedRecipesBridgeMapper,
    private val logoutHandlers: LogoutHandlers,
    mvpPresenterParams: MvpPresenterParams,
) : BaseActionPresenter(mvpPresenterParams, view) {

    override fun onViewCreated() {
        super.onViewCreated()
        // A failed load still shows the body, with the service off and no email, and a profile
        // whose email is null gets the same result.
        disposables += loadProfileUseCase.getProfileInfo()
            .ioMainSingle()
            .subscribeBy(
                onError = {
                    Timber.d(it, "load profile failed")
                    view.showDeleteAccountBody(false, "")
                },
                onSuccess = { view.showDeleteAccountBody(it.email != null, it.email.orEmpty()) }
            )
    }

    fun onConfirmDelete(loadingView: LoadingView) {
        // Completable.defer builds the logout only after the deletion completes, so a failed
        // deletion never reaches logout and ends in the generic error. A failing logout ends there
        // too, and the screen closes only when both steps complete.
        disposables += profileRepository.deleteAccount()
            .andThen(Completable.defer { logoutHandlers.logout() })
            .ioMainCompletable()
            .doOnSubscribe { loadingView.setLoading(true); view.showLoading(true) }
            .doFinally { loadingView.setLoading(false); view.showLoading(false) }
            .subscribeBy(
                onError = {
                    Timber.e(it, "delete account failed")
                    view.showError(DeleteAccountResources.genericError)
                },
                onComplete = { view.finish() }
            )
    }

    fun onMailToClicked(link: String) {
        // Only a leading prefix is cut, so "mailto:a@b" becomes "a@b", and a link without the
        // prefix passes unchanged.
        executeAction(ACTION_START_MAIL_TO, MailToDetailInfo(link.removePrefix("mailto:")))
    }

    private companion object {
        const val ACTION_START_MAIL_TO = "com.garrorio.evromex.ACTION_START_MAIL_TO"
    }
}
