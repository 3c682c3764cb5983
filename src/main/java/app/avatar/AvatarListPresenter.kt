/*
 * Loads the avatar URL list once the view is created and hands it to the view. If the load fails,
 * it logs the error, shows the error message and closes the screen. The subscription goes into the
 * inherited disposables.
 */
package app.avatar

import app.attrs.ResourceIds
import app.community3.CommunityProfileCompletableProvider
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainSingle
import timber.log.Timber

class AvatarListPresenter(
    private val view: AvatarListView,
    private val loadProfileAvatarListUseCase: CommunityProfileCompletableProvider,
    mvpPresenterParams: MvpPresenterParams,
) : BaseActionPresenter(mvpPresenterParams, view) {

    override fun onViewCreated() {
        disposables.add(
            loadProfileAvatarListUseCase.communityCompletable.ioMainSingle().subscribe(
                { avatarUrlList ->
                    view.showAvatars(avatarUrlList)
                    Timber.d("load avatar list success")
                },
                {
                    // The error is shown before finish, so the message is posted while the view
                    // still exists.
                    Timber.e(it, "load avatar list failed")
                    view.showError(ResourceIds.avatarListLoadError)
                    view.finish()
                },
            ),
        )
    }
}
