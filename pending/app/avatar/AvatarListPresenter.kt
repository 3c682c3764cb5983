package app.avatar

import Yg.a_2
import app.attrs.ResourceIds
import app.community3.CommunityProfileCompletableProvider
import app.presenter.base.BaseActionPresenter
import app.presenter.base.MvpPresenterParams
import app.rx.ioMainSingle

class AvatarListPresenter(
    private val view: AvatarListView,
    private val loadProfileAvatarListUseCase: CommunityProfileCompletableProvider,
    mvpPresenterParams: MvpPresenterParams,
) : BaseActionPresenter(mvpPresenterParams, view) {

    override fun onViewCreated() {
        // A failed load shows an error and then finishes the view, so the screen closes instead of
        // keeping its placeholders.
        disposables.e(
            loadProfileAvatarListUseCase.communityCompletable.ioMainSingle().I(
                { avatarUrlList ->
                    view.showAvatars(avatarUrlList)
                    a_2.a.a("load avatar list success")
                },
                {
                    a_2.a.d(it, "load avatar list failed")
                    view.showError(ResourceIds.avatarListLoadError)
                    view.finish()
                },
            ),
        )
    }
}
